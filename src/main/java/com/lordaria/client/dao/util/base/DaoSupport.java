/*
 * Maps annotated model objects to rows of an Android SQLite table through reflection, so a
 * subclass only fixes the model type. The table name comes from @TableName on the model class, and
 * reads and writes walk the model's declared @Column fields. Writes copy field values into
 * ContentValues through fillValues. Reads build a fresh model for each cursor row with getInstance
 * and fill it with fillField. The handle opened in the constructor stays open until closeDB is
 * called.
 */
package com.lordaria.client.dao.util.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class DaoSupport<M> implements DAO<M> {

	private static final String TAG = "DaoSupport";

	protected Context context;

	/**
	 * Writable handle shared by every query and write of this instance; closeDB closes it.
	 */
	protected SQLiteDatabase database;
	protected DBHelper helper;

	public DaoSupport(Context context) {
		this.context = context;
		//获取数据库操作对象
		helper = new DBHelper(context);
		database = helper.getWritableDatabase();
	}

	@Override
	public long insert(M m) {
		ContentValues values = new ContentValues();

		fillValues(m, values);

		// Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
		return database.insert(getTableName(), null, values);
	}

	@Override
	public int update(M m) {
		ContentValues values = new ContentValues();

		fillValues(m, values);

		// Matches the _id column against the model's @ID field value, so an object whose id is
		// still the default "0" targets row 0; the autoincrement id is never among the written
		// values.
		return database.update(getTableName(), values, "_id=?", new String[] { getId(m) });
	}

	@Override
	public int delete(Serializable id) {

		// id must be non-null, since its toString is the bound _id value; returns the number of
		// rows deleted.
		return database.delete(getTableName(), "_id=?", new String[] { id.toString() });
	}

	@Override
	public List<M> findAll() {

		List<M> list = new ArrayList<M>();

		Cursor cursor = database.query(getTableName(), null, null, null, null, null, null);
		if (cursor != null) {

			while (cursor.moveToNext()) {

				M m = getInstance();

				fillField(cursor, m);

				list.add(m);
			}
			cursor.close();
		}

		return list;

	}

	@Override
	public List<M> findSubData(int limit) {

		List<M> list = new ArrayList<M>();

		// The limit string becomes SQL LIMIT, so limit 5 yields at most five rows; no ORDER BY is
		// given, so SQLite picks which come first.
		Cursor cursor = database.query(getTableName(), null, null, null, null, null, null, String.valueOf(limit));
		if (cursor != null) {

			while (cursor.moveToNext()) {

				M m = getInstance();

				fillField(cursor, m);

				list.add(m);
			}
			cursor.close();
		}

		return list;

	}

	@Override
	public List<M> findByCondition(String uid, int start, int count) {

		List<M> list = new LinkedList<M>();
		// LIMIT is passed as "offset,count": start 20 and count 10 give "20,10", the 21st to 30th
		// rows whose uid column equals uid.
		Cursor cursor = database.query(getTableName(), null, "uid=?", new String[] { uid }, null, null, null, start + "," + count);
		if (cursor != null) {

			while (cursor.moveToNext()) {

				M m = getInstance();

				fillField(cursor, m);

				list.add(m);
			}
			cursor.close();
		}
		return list;
	}

	@Override
	public List<M> findByCondition(String column, String value) {

		List<M> list = new LinkedList<M>();
		// column goes into the WHERE text and only value is bound, so column must be a real column
		// name of the table, such as "shi_id".
		Cursor cursor = database.query(getTableName(), null, column + "=?", new String[] { value }, null, null, null, null);
		if (cursor != null) {

			while (cursor.moveToNext()) {

				M m = getInstance();

				fillField(cursor, m);

				list.add(m);
			}
			cursor.close();
		}
		return list;
	}

	@Override
	public List<M> findRel(int start, int count) {
		List<M> list = new ArrayList<M>();
		Cursor cursor = database.query(getTableName(), null, null, null, null, null, null, start + "," + count);
		if (cursor != null) {

			while (cursor.moveToNext()) {

				M m = getInstance();

				fillField(cursor, m);

				list.add(m);
			}
			cursor.close();
		}

		return list;

	}

	@Override
	public int findAllCount() {
		int count = 0;
		Cursor cursor = database.query(getTableName(), new String[] { "count(*)" }, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// The result column is named by its expression text, "count(*)"; a null cursor
				// leaves the count at 0.
				count = cursor.getInt(cursor.getColumnIndex("count(*)"));
			}
			cursor.close();
		}

		return count;

	}

	@Override
	public int findAllCount(String uid) {
		int count = 0;
		Cursor cursor = database.query(getTableName(), new String[] { "count(*)" }, "uid=?", new String[] { uid }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(cursor.getColumnIndex("count(*)"));
			}
			cursor.close();
		}

		return count;
	}

	private String getTableName() {

		// Creates a new model instance on each call just to read its class annotation.
		TableName annotation = getInstance().getClass().getAnnotation(TableName.class);
		return annotation != null ? annotation.value() : null;
	}

	private void fillField(Cursor cursor, M m) {
		// getDeclaredFields skips inherited fields; each @Column field gets the cursor string of
		// its column, so mapped fields must be String, and any other type throws
		// IllegalArgumentException, which is printed while the field stays unchanged.
		Field[] fields = m.getClass().getDeclaredFields();
		for (final Field field : fields) {

			field.setAccessible(true);

			Column column = field.getAnnotation(Column.class);
			if (column != null) {

				String columnName = column.value();

				String value = cursor.getString(cursor.getColumnIndex(columnName));
				try {
					field.set(m, value);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}

		}

	}

	private void fillValues(M m, ContentValues values) {

		Field[] fields = m.getClass().getDeclaredFields();
		for (final Field field : fields) {

			field.setAccessible(true);

			Column column = field.getAnnotation(Column.class);
			if (column != null) {

				String columnName = column.value();
				try {
					// A null field value is stored as NULL.
					Object fieldValue = field.get(m);
					String value = fieldValue == null ? null : fieldValue.toString();

					ID id = field.getAnnotation(ID.class);
					// Only an autoincrement @ID is left out; a non-autoincrement @ID is written
					// like any other column, so update can rewrite it.
					if (id != null) {

						if (id.autoincrement()) {
							// 自增主键由数据库生成
						} else {
							values.put(columnName, value);

						}
					} else {

						values.put(columnName, value);
					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}

		}

	}

	private String getId(M m) {

		// Returns the first @ID field's value as text, or null when there is none; the value must
		// be non-null, since only reflection exceptions are caught around toString.
		Field[] fields = m.getClass().getDeclaredFields();
		for (final Field field : fields) {

			field.setAccessible(true);

			ID id = field.getAnnotation(ID.class);
			if (id != null) {

				try {
					return field.get(m).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
		}

		return null;
	}

	@Override
	public M getInstance() {
		// Reads M from the runtime class's generic superclass, so the DAO must extend
		// DaoSupport<Model> directly: extending DaoSupport<Weibo> yields Weibo, while a subclass
		// of that DAO gets a plain Class and the cast throws ClassCastException.
		Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

		try {
			// Needs an accessible no-argument constructor; on failure the error is printed and
			// null is returned.
			return (M) clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void closeDB() {
		if (database != null && database.isOpen()) {
			try {
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
