// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): opens the app's one
// SQLite database and runs transactions on it.
package com.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Entry point of the ORM: {@link #initialize(Context)} once at start, then models save and query. */
public final class ActiveAndroid {
    /** File name of the database in the app's databases directory. */
    public static final String DATABASE_NAME = "hailiao.db";

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Opens (creating if needed) the database; a second call closes the first connection and reopens. */
    public static synchronized void initialize(Context context) {
        dispose();
        database = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /** Closes the database; {@link #initialize(Context)} opens it again. */
    public static synchronized void dispose() {
        if (database != null) {
            database.close();
            database = null;
        }
        TableInfo.forget();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
