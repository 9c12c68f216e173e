// Stand-in for the ORM the app repackaged as com.orm (ActiveAndroid's API): maps a Model subclass
// to its SQLite table, creating or widening the table on first use, and moves rows in and out of
// the @Column fields by reflection.
package com.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.orm.annotation.Column;
import com.orm.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Table name, id column and @Column fields of one model class. */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();
    /** Classes whose table has been checked against the open database. */
    private static final Set<Class<?>> READY = ConcurrentHashMap.newKeySet();

    private final Class<? extends Model> type;
    private final String table;
    private final String idColumn;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table t = type.getAnnotation(Table.class);
        table = t != null ? t.name() : type.getSimpleName();
        idColumn = t != null ? t.id() : "Id";
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Set<String> seen = new HashSet<>();
        seen.add(idColumn.toLowerCase());
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                String name = col.name().isEmpty() ? f.getName() : col.name();
                if (!seen.add(name.toLowerCase())) {
                    throw new IllegalStateException(type.getName() + ": column \"" + name
                            + "\" clashes with another column or the id column \"" + idColumn + "\"");
                }
                sqlType(f.getType());
                f.setAccessible(true);
                fields.add(f);
                columns.add(name);
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    /**
     * ActiveAndroid's entity cache: the models loaded, by table and id (at most 1024, the least
     * used dropped first). Loading a row that is cached refreshes that same model from the row and
     * returns it, so all holders of a row's model see its stored state.
     */
    private static final Map<String, Model> LOADED = Collections.synchronizedMap(
            new LinkedHashMap<String, Model>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Model> eldest) {
                    return size() > 1024;
                }
            });

    /** Called when the database is reopened: tables are checked again on next use. */
    static void forget() {
        READY.clear();
        LOADED.clear();
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public String quotedTable() {
        return quote(table);
    }

    /** The open database, with this model's table present and holding all its columns. */
    public SQLiteDatabase database() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (!READY.contains(type)) {
            synchronized (TableInfo.class) {
                if (!READY.contains(type)) {
                    createOrWiden(db);
                    READY.add(type);
                }
            }
        }
        return db;
    }

    /**
     * Tables are built lazily here. On the first use of a model class after the database opens, a
     * missing table is created, and columns missing from an existing table are added with ALTER
     * TABLE. Columns are never dropped or retyped. ActiveAndroid instead creates every model table
     * when its database helper creates the database, and changes tables later only through
     * migration scripts.
     */
    private void createOrWiden(SQLiteDatabase db) {
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quotedTable() + ")", null);
        try {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase());
            }
        } finally {
            c.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quotedTable()).append(" (")
                    .append(quote(idColumn)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < fields.size(); i++) {
                sql.append(", ").append(quote(columns.get(i))).append(' ').append(sqlType(fields.get(i).getType()));
            }
            db.execSQL(sql.append(')').toString());
            return;
        }
        for (int i = 0; i < fields.size(); i++) {
            if (!existing.contains(columns.get(i).toLowerCase())) {
                db.execSQL("ALTER TABLE " + quotedTable() + " ADD COLUMN " + quote(columns.get(i)) + ' '
                        + sqlType(fields.get(i).getType()));
            }
        }
    }

    private String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // This is reached for any field type not listed above, including a Model subclass, Date or
        // Calendar. The constructor calls this for every @Column field, so such a model fails on
        // its first TableInfo.of. ActiveAndroid stores a Model field as the referenced row's id
        // and maps other types through its type serializers, among them Date and Calendar.
        throw new IllegalArgumentException(type.getName() + ": no column type for field type " + t.getName());
    }

    void save(Model m) {
        SQLiteDatabase db = database();
        StringBuilder sql = new StringBuilder();
        if (m.mId == null) {
            sql.append("INSERT INTO ").append(quotedTable()).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i)));
                marks.append(i == 0 ? "?" : ", ?");
            }
            if (columns.isEmpty()) {
                sql.setLength(0);
                sql.append("INSERT INTO ").append(quotedTable()).append(" DEFAULT VALUES");
            } else {
                sql.append(") VALUES (").append(marks).append(')');
            }
        } else {
            sql.append("UPDATE ").append(quotedTable()).append(" SET ");
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(columns.get(i))).append(" = ?");
            }
            sql.append(" WHERE ").append(quote(idColumn)).append(" = ?");
        }
        SQLiteStatement st = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < fields.size(); i++) {
                bind(st, i + 1, get(fields.get(i), m));
            }
            if (m.mId == null) {
                m.mId = st.executeInsert();
            } else if (columns.isEmpty()) {
                return;
            } else {
                st.bindLong(fields.size() + 1, m.mId);
                // An UPDATE that changes no row makes the model insert itself again under a new
                // id. That happens, for example, when a Delete query removed the row.
                // ActiveAndroid's save only runs the update and leaves the row missing.
                if (st.executeUpdateDelete() == 0) {
                    // The row was deleted meanwhile: store it again.
                    m.mId = null;
                    save(m);
                }
            }
        } finally {
            st.close();
        }
    }

    void delete(Model m) {
        if (m.mId == null) {
            return;
        }
        database().delete(quotedTable(), quote(idColumn) + " = ?", new String[]{String.valueOf(m.mId)});
        LOADED.remove(table + "@" + m.mId);
        m.deletedId = m.mId;
        m.mId = null;
    }

    /** The model of the current row of a "SELECT *" cursor over this table (the cached one, refreshed, if any). */
    @SuppressWarnings("unchecked")
    public <T extends Model> T load(Cursor c) {
        try {
            int idIndex = c.getColumnIndex(idColumn);
            Long id = idIndex < 0 || c.isNull(idIndex) ? null : c.getLong(idIndex);
            Model m = id == null ? null : LOADED.get(table + "@" + id);
            if (m == null || m.getClass() != type) {
                Constructor<? extends Model> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                m = ctor.newInstance();
            }
            m.mId = id;
            for (int i = 0; i < fields.size(); i++) {
                int index = c.getColumnIndex(columns.get(i));
                if (index >= 0) {
                    set(fields.get(i), m, c, index);
                }
            }
            if (id != null) {
                LOADED.put(table + "@" + id, m);
            }
            return (T) m;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName() + " from its table", e);
        }
    }

    private static Object get(Field f, Model m) {
        try {
            return f.get(m);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) {
            st.bindNull(index);
        } else if (v instanceof Boolean) {
            st.bindLong(index, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            st.bindDouble(index, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            st.bindLong(index, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            st.bindBlob(index, (byte[]) v);
        } else if (v instanceof Enum) {
            st.bindString(index, ((Enum<?>) v).name());
        } else {
            st.bindString(index, v.toString());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void set(Field f, Model m, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(m, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(m, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(m, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(m, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(m, c.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(m, (byte) c.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(m, c.getLong(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(m, c.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(m, c.getDouble(i));
        } else if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            f.set(m, s.isEmpty() ? (char) 0 : s.charAt(0));
        } else if (t == byte[].class) {
            f.set(m, c.getBlob(i));
        } else if (t.isEnum()) {
            f.set(m, Enum.valueOf((Class) t, c.getString(i)));
        }
    }
}
