// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): the base class of the
// stored models. Each subclass is a table (see TableInfo), each @Column field a column.
package com.orm;

/** A row of the subclass's table, identified by its Long id (column "Id" unless @Table says otherwise). */
public abstract class Model {
    Long mId;
    /** The id of the row before delete(): a deleted model still equals the other copies of its row. */
    Long deletedId;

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

    /** Models are equal when they are the same row of the same table (the app removes rows from lists by equality). */
    @Override
    public boolean equals(Object obj) {
        Long id = mId != null ? mId : deletedId;
        if (id == null || obj == null || obj.getClass() != getClass()) {
            return this == obj;
        }
        Model other = (Model) obj;
        return id.equals(other.mId != null ? other.mId : other.deletedId);
    }

    @Override
    public int hashCode() {
        Long id = mId != null ? mId : deletedId;
        return id == null ? System.identityHashCode(this) : getClass().hashCode() * 31 + id.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
