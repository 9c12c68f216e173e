// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): start of a query,
// new Select().all().from(Model.class).where(..).and(..).orderBy(..).execute()/executeSingle().
package com.orm.query;

import com.orm.Model;

/** Reads whole rows of one model's table. */
public final class Select {
    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
