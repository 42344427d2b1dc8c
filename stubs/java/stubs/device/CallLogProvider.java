/*
 * Stand-in for the device's call log (CallLog.Calls, authority "call_log"), which Robolectric
 * lacks. Runs and tests register it under the real authority. Rows live in an in-memory SQLite
 * table "calls"; content://call_log/calls/<id> names one row, and selections and sort orders go to
 * SQLite as given. Every change notifies content://call_log/calls.
 */
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends ContentProvider {

	public static final String AUTHORITY = "call_log";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("create table calls (_id integer primary key autoincrement, number text, date integer,"
						+ " duration integer default 0, type integer, name text, numbertype integer, numberlabel text,"
						+ " new integer default 1, is_read integer default 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The caller's selection narrowed to the row the URI names, if it names one. */
	private static String where(Uri uri, String selection) {
		String where = selection == null || selection.length() == 0 ? "1" : "(" + selection + ")";
		String last = uri.getLastPathSegment();
		return last != null && last.matches("\\d+") ? where + " and _id=" + last : where;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query("calls", projection, where(uri, selection),
				selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("date")) {
			row.put("date", System.currentTimeMillis());
		}
		long id = helper.getWritableDatabase().insert("calls", null, row);
		notifyChange();
		return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update("calls", values, where(uri, selection), selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete("calls", where(uri, selection), selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/calls";
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
	}
}
