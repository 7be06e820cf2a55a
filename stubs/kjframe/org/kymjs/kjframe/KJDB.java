// Stand-in for KJFrame's KJDB (the library is served by no registry), written from the app's calls
// only: one SQLite table per entity class, its columns the class's scalar fields.
package org.kymjs.kjframe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KJDB {

    private static Context sApp;
    private static KJDB sInstance;

    private final SQLiteDatabase mDb;
    /** 已建表的类及其列（字段名 -> 字段） */
    private final Map<Class<?>, Map<String, Field>> mTables = new HashMap<Class<?>, Map<String, Field>>();

    private KJDB(Context app) {
        mDb = app.openOrCreateDatabase("kjframe.db", Context.MODE_PRIVATE, null);
    }

    /** Callers pass no Context: the running Application is found through ActivityThread. */
    public static synchronized KJDB create() {
        Context app;
        try {
            app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("KJDB: no application", e);
        }
        if (app == null) {
            throw new IllegalStateException("KJDB: no application");
        }
        // One database per Application instance (a test run makes a new one per test).
        if (app != sApp) {
            if (sInstance != null) {
                sInstance.mDb.close();
            }
            sApp = app;
            sInstance = new KJDB(app);
        }
        return sInstance;
    }

    public synchronized void save(Object entity) {
        Map<String, Field> columns = table(entity.getClass());
        Field key = key(columns);
        ContentValues values = values(entity, columns);
        Object keyValue = key == null ? null : values.get(quote(key.getName()));
        // 主键为 0 时由 SQLite 分配，再写回对象
        boolean generated = keyValue instanceof Long && (Long) keyValue == 0;
        if (generated) {
            values.remove(quote(key.getName()));
        }
        long rowId = mDb.insertWithOnConflict(tableName(entity.getClass()), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (generated && rowId != -1) {
            set(key, entity, rowId);
        }
    }

    public synchronized void save(List<?> entities) {
        if (entities == null) {
            return;
        }
        mDb.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /** Overwrites every column of the row with the entity's key; no row, no change. */
    public synchronized void update(Object entity) {
        Map<String, Field> columns = table(entity.getClass());
        Field key = key(columns);
        if (key == null) {
            return;
        }
        ContentValues values = values(entity, columns);
        mDb.update(tableName(entity.getClass()), values, quote(key.getName()) + "=?",
                new String[]{values.getAsString(quote(key.getName()))});
    }

    public synchronized <T> T findById(Object id, Class<T> clazz) {
        Field key = key(table(clazz));
        List<T> list = query(clazz, (key == null ? "rowid" : quote(key.getName())) + "=?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null);
    }

    /** where is a raw SQL condition, such as "1=1". */
    public synchronized void deleteByWhere(Class<?> clazz, String where) {
        table(clazz);
        mDb.delete(tableName(clazz), where, null);
    }

    private <T> List<T> query(Class<T> clazz, String selection, String[] args) {
        Map<String, Field> columns = table(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = mDb.query(tableName(clazz), null, selection, args, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(clazz);
                for (Field f : columns.values()) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        set(f, entity, read(cursor, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 首次用到某类时建表 */
    private Map<String, Field> table(Class<?> clazz) {
        Map<String, Field> columns = mTables.get(clazz);
        if (columns != null) {
            return columns;
        }
        columns = new LinkedHashMap<String, Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && sqlType(f.getType()) != null && !columns.containsKey(f.getName())) {
                    f.setAccessible(true);
                    columns.put(f.getName(), f);
                }
            }
        }
        Field key = key(columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(clazz)).append(" (");
        String sep = "";
        for (Field f : columns.values()) {
            sql.append(sep).append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == key) {
                sql.append(" PRIMARY KEY");
            }
            sep = ", ";
        }
        mDb.execSQL(sql.append(')').toString());
        mTables.put(clazz, columns);
        return columns;
    }

    /** 主键：字段 id，没有则 _id */
    private static Field key(Map<String, Field> columns) {
        Field key = columns.get("id");
        return key != null ? key : columns.get("_id");
    }

    /** quoted, as are the column names in every statement */
    private static String tableName(Class<?> clazz) {
        return quote(clazz.getName().replace('.', '_').replace('$', '_'));
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static ContentValues values(Object entity, Map<String, Field> columns) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns.values()) {
                Object v = f.get(entity);
                String name = quote(f.getName());
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        }
        if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        return c.getString(i);
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            if (value instanceof Long && (f.getType() == int.class || f.getType() == Integer.class)) {
                value = ((Long) value).intValue();
            }
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("KJDB: " + clazz.getName() + " needs a no-arg constructor", e);
        }
    }
}
