// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): the body of a Select
// or Delete. Clauses are SQL fragments with '?' placeholders; their values are bound as parameters.
package com.orm.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.orm.Model;
import com.orm.TableInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A query on one model's table, built by chained calls. */
public final class From {
    private final TableInfo info;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> table, boolean delete) {
        this.info = TableInfo.of(table);
        this.delete = delete;
    }

    /** Adds a condition; several where/and calls are joined with AND. */
    public From where(String clause, Object... values) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        int before = args.size();
        if (values != null) {
            for (Object v : values) {
                addArg(v);
            }
        } else {
            args.add(null);
        }
        int marks = 0;
        for (int i = 0; i < clause.length(); i++) {
            if (clause.charAt(i) == '?') {
                marks++;
            }
        }
        if (marks != args.size() - before) {
            throw new IllegalArgumentException("\"" + clause + "\" has " + marks + " placeholders but "
                    + (args.size() - before) + " values");
        }
        return this;
    }

    public From and(String clause, Object... values) {
        return where(clause, values);
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    private void addArg(Object v) {
        // Arrays other than byte[], and Collections, are spread here into one value per element,
        // so "Id IN (?, ?)" can take a two-element list. ActiveAndroid keeps each argument as a
        // single value.
        if (v != null && v.getClass().isArray() && !(v instanceof byte[])) {
            for (int i = 0; i < Array.getLength(v); i++) {
                addArg(Array.get(v, i));
            }
        } else if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                addArg(o);
            }
        } else if (v instanceof Boolean) {
            args.add((Boolean) v ? 1L : 0L);
        } else if (v instanceof Model) {
            args.add(((Model) v).getId());
        } else if (v instanceof Enum) {
            args.add(((Enum<?>) v).name());
        } else if (v instanceof Float || v instanceof Double) {
            args.add(((Number) v).doubleValue());
        } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            args.add(((Number) v).longValue());
        } else if (v == null || v instanceof byte[]) {
            args.add(v);
        } else {
            args.add(v.toString());
        }
    }

    private String tail() {
        StringBuilder sql = new StringBuilder();
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && !delete) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }

    /** Runs the query: the matching models for a Select; for a Delete, removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = info.database();
        if (delete) {
            db.execSQL("DELETE FROM " + info.quotedTable() + tail(), args.toArray());
            // A Delete returns an empty list here, where ActiveAndroid's execute returns null for
            // it.
            return Collections.emptyList();
        }
        return query(db, "SELECT * FROM " + info.quotedTable() + tail());
    }

    /** The first matching model, or null. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        List<T> rows = query(info.database(), "SELECT * FROM " + info.quotedTable() + tail() + " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> query(SQLiteDatabase db, String sql) {
        List<T> rows = new ArrayList<>();
        Cursor c = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String table, SQLiteQuery q) {
                // Each value is bound with its own SQLite type: integer, real, blob, null or text.
                // ActiveAndroid passes every query argument as a string.
                for (int i = 0; i < args.size(); i++) {
                    Object v = args.get(i);
                    if (v == null) {
                        q.bindNull(i + 1);
                    } else if (v instanceof Long) {
                        q.bindLong(i + 1, (Long) v);
                    } else if (v instanceof Double) {
                        q.bindDouble(i + 1, (Double) v);
                    } else if (v instanceof byte[]) {
                        q.bindBlob(i + 1, (byte[]) v);
                    } else {
                        q.bindString(i + 1, (String) v);
                    }
                }
                return new SQLiteCursor(driver, table, q);
            }
        }, sql, null, null);
        try {
            while (c.moveToNext()) {
                rows.add(info.<T>load(c));
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
