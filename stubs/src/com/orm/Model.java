// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): the base class of the
// stored models. Each subclass is a table (see TableInfo), each @Column field a column.
package com.orm;

/** A row of the subclass's table, identified by its Long id (column "Id" unless @Table says otherwise). */
public abstract class Model {
    Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row the first time, updates it afterwards; returns its id. */
    public final Long save() {
        TableInfo.of(getClass()).save(this);
        return mId;
    }

    /** Deletes the row; a later save() inserts it again under a new id. */
    public final void delete() {
        TableInfo.of(getClass()).delete(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
