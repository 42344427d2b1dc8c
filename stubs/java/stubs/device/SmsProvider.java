/*
 * Stand-in for the device's SMS store (the telephony provider behind content://sms), which
 * Robolectric lacks. Runs and tests register it under the real authority "sms". Rows live in an
 * in-memory SQLite table; the box named in the path (inbox, sent, draft, outbox, failed, queued)
 * is the row's type, and content://sms/<box>/<id> or content://sms/<id> names one row. Every
 * change notifies content://sms/.
 */
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

public class SmsProvider extends ContentProvider {

	public static final String AUTHORITY = "sms";
	private static final List<String> BOXES = java.util.Arrays.asList("", "inbox", "sent", "draft", "outbox", "failed", "queued");

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table sms (_id integer primary key autoincrement, thread_id integer default 0,"
						+ " address text, person integer, date integer, read integer default 0, status integer default -1,"
						+ " type integer default 1, subject text, body text, seen integer default 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The type of the box named by the path, 0 for none. */
	private static int boxType(Uri uri) {
		List<String> segments = uri.getPathSegments();
		return segments.isEmpty() ? 0 : Math.max(0, BOXES.indexOf(segments.get(0)));
	}

	/** The row id at the end of the path, or -1. */
	private static long rowId(Uri uri) {
		String last = uri.getLastPathSegment();
		return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
	}

	/** The caller's selection narrowed to the box and row the URI names. */
	private static String where(Uri uri, String selection) {
		String where = selection == null || selection.length() == 0 ? "1" : "(" + selection + ")";
		int type = boxType(uri);
		if (type > 0) {
			where += " and type=" + type;
		}
		long id = rowId(uri);
		if (id >= 0) {
			where += " and _id=" + id;
		}
		return where;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query("sms", projection, where(uri, selection),
				selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		int type = boxType(uri);
		if (type > 0) {
			row.put("type", type);
		}
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		long id = helper.getWritableDatabase().insert("sms", null, row);
		notifyChange();
		return ContentUris.withAppendedId(Uri.parse("content://sms"), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update("sms", values, where(uri, selection), selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete("sms", where(uri, selection), selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return rowId(uri) >= 0 ? "vnd.android.cursor.item/sms" : "vnd.android.cursor.dir/sms";
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
	}
}
