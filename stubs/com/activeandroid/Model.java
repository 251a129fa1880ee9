/*
 * Small working replacement for ActiveAndroid's Model: not the library's code; written from this
 * app's calls. A subclass's @Column fields (int or String) are kept in its @Table's table, which is
 * created on first use; no column is added besides the declared ones.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

	// Inserts this object's @Column fields as a new row.
	public final void save() {
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(getClass())) {
				String name = f.getAnnotation(Column.class).name();
				if (f.getType() == int.class)
					values.put(name, f.getInt(this));
				else
					values.put(name, (String) f.get(this));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		ActiveAndroid.db.insert(table(getClass()), null, values);
	}

	// The rows of type's table in the SQL order given, built with type's no-arg constructor (for Select).
	public static <T extends Model> List<T> load(Class<T> type, String orderBy) {
		List<T> rows = new ArrayList<T>();
		Cursor c = ActiveAndroid.db.query(table(type), null, null, null, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				T obj = type.getDeclaredConstructor().newInstance();
				for (Field f : columns(type)) {
					int i = c.getColumnIndexOrThrow(f.getAnnotation(Column.class).name());
					if (f.getType() == int.class)
						f.setInt(obj, c.getInt(i));
					else
						f.set(obj, c.getString(i));
				}
				rows.add(obj);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return rows;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : type.getFields())
			if (f.isAnnotationPresent(Column.class))
				fields.add(f);
		return fields;
	}

	// Creates type's table if the store has none yet (so an empty store reads as no rows) and returns its name.
	private static String table(Class<?> type) {
		String name = type.getAnnotation(Table.class).name();
		StringBuilder cols = new StringBuilder();
		for (Field f : columns(type)) {
			if (cols.length() > 0)
				cols.append(", ");
			cols.append(f.getAnnotation(Column.class).name()).append(f.getType() == int.class ? " INTEGER" : " TEXT");
		}
		ActiveAndroid.db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + cols + ")");
		return name;
	}
}
