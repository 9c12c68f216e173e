// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): start of a delete,
// new Delete().from(Model.class).where(..).and(..).execute().
package com.orm.query;

import com.orm.Model;

/** Deletes the rows of one model's table that match the where clauses. */
public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
