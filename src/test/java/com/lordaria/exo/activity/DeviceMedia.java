package com.lordaria.exo.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric does
 * not have: a test registers it (Robolectric.setupContentProvider) and inserts the device's pictures
 * through the ContentResolver as rows (_data = the file, date_added) that queries then read.
 */
public class DeviceMedia extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// An in-memory database, so the pictures last only as long as this provider.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The uri is ignored for the table. Every uri reads and writes images, and the new row id
		// is appended to the given uri.
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		// Every row reports as a JPEG.
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Delete and update change nothing and report 0 rows.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
