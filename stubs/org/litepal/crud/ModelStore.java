// Part of the LitePal stand-in (not served here): maps model classes to SQLite tables made from their fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ModelStore {
    private static Context initialized;
    private static Context openedFor;
    private static SQLiteOpenHelper helper;
    private static final Set<String> tables = new HashSet<>();

    private ModelStore() {
    }

    public static synchronized void initialize(Context context) {
        initialized = context.getApplicationContext();
    }

    public static synchronized boolean save(Object model) {
        SQLiteDatabase db = database(model.getClass());
        String table = table(model.getClass());
        Field idField = null;
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                if (field.getName().equals("id")) idField = field;
                else put(values, field.getName(), field.get(model));
            }
            long id = idField == null ? 0 : ((Number) idField.get(model)).longValue();
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) return true;
            long newId = db.insert(table, null, values);
            if (newId == -1) return false;
            if (idField != null) {
                if (idField.getType() == int.class || idField.getType() == Integer.class) idField.set(model, (int) newId);
                else idField.set(model, newId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized <T> List<T> find(Class<T> modelClass, String selection, String[] args, String orderBy) {
        SQLiteDatabase db = database(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table(modelClass), null, selection, args, null, null, orderBy)) {
            List<Field> fields = fields(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0) read(cursor, column, field, model);
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + modelClass.getName() + " from a row", e);
        }
        return result;
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return database(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The model's stored fields: declared below LitePalSupport, of a mapped type, not static/transient/synthetic. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                if (sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only String, int, long, boolean, float and double fields, boxed or not, become columns;
     * fields of other types, such as Date or other models, are neither stored nor read back here,
     * while LitePal stores dates and keeps associations between models.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof String) values.put(column, (String) value);
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Integer || value instanceof Long) values.put(column, ((Number) value).longValue());
        else values.put(column, ((Number) value).doubleValue());
    }

    private static void read(Cursor cursor, int column, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(column)) {
            if (!type.isPrimitive()) field.set(model, null);
        } else if (type == String.class) field.set(model, cursor.getString(column));
        else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(column));
        else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(column));
        else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(column) != 0);
        else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(column));
        else field.set(model, cursor.getDouble(column));
    }

    /** The open database (litepal.db), with the model's table created on first use. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = application();
        if (context == null) context = initialized;
        if (context == null) throw new IllegalStateException("LitePal has no context: call LitePal.initialize");
        if (helper == null || openedFor != context) {
            if (helper != null) helper.close();
            // The file name and version are fixed and onUpgrade does nothing, unlike LitePal,
            // which reads both from litepal.xml and alters tables on an upgrade. Here a field
            // added to a model after its table exists never gets a column, so insert returns -1
            // and save gives false.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            openedFor = context;
            tables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(modelClass);
        if (!tables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (!field.getName().equals("id")) {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
            tables.add(table);
        }
        return db;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
