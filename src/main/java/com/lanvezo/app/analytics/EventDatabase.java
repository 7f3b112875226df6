package com.lanvezo.app.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * The events waiting to be sent, one row each, kept in SQLite until a batch holding them has
 * been posted. Each call opens the database and closes it again.
 */
public final class EventDatabase {

	private static final String DB_NAME = "hmt_events.db";
	private static final String TABLE = "events";

	private final SQLiteOpenHelper helper;

	public EventDatabase(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " name TEXT NOT NULL, data TEXT NOT NULL, app_key TEXT NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public final long insert(String name, String data, String appKey) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("data", data);
		values.put("app_key", appKey);
		try {
			return helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
		} finally {
			helper.close();
		}
	}

	/* The oldest events stored for appKey, at most limit of them, oldest first. */
	public final List<EventRecord> query(String appKey, int limit) {
		List<EventRecord> events = new ArrayList<EventRecord>();
		try {
			Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] {"id", "name", "data"},
					"app_key = ?", new String[] {appKey}, null, null, "id", String.valueOf(limit));
			try {
				while (cursor.moveToNext()) {
					events.add(new EventRecord(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
				}
			} finally {
				cursor.close();
			}
		} finally {
			helper.close();
		}
		return (events);
	}

	/* Drops the events of appKey up to and including row lastId. */
	public final int delete(String appKey, long lastId) {
		try {
			return helper.getWritableDatabase().delete(TABLE, "app_key = ? AND id <= ?",
					new String[] {appKey, String.valueOf(lastId)});
		} finally {
			helper.close();
		}
	}
}
