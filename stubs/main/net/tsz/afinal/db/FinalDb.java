// Stand-in for afinal's FinalDb, which no registry serves: a small SQLite store of beans, a table
// for each class and a text column for each of its fields, with only the members this project calls.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
    private static final Map<String, FinalDb> dbs = new HashMap<>();
    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /** The app's store, opened once. */
    public static synchronized FinalDb create(Context context) {
        String path = context.getDatabasePath("afinal.db").getPath();
        if (!dbs.containsKey(path)) {
            dbs.put(path, new FinalDb(context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null)));
        }
        return dbs.get(path);
    }

    public void save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : entity.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                values.put(field.getName(), (String) field.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(entity.getClass()), null, values);
    }

    /** The rows of clazz that match where, whose ? take args. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(clazz), null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);
                    field.set(entity, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public void deleteByWhere(Class<?> clazz, String where, String... args) {
        db.delete(table(clazz), where, args);
    }

    // The table of clazz, made on first use.
    private String table(Class<?> clazz) {
        StringBuilder columns = new StringBuilder();
        for (Field field : clazz.getDeclaredFields()) {
            columns.append(columns.length() == 0 ? "" : ", ").append(field.getName()).append(" TEXT");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + clazz.getSimpleName() + " (" + columns + ")");
        return clazz.getSimpleName();
    }
}
