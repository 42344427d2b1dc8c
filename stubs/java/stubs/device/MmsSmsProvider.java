/*
 * Stand-in for the device's conversation threads (the telephony provider behind content://mms-sms),
 * which Robolectric lacks. It answers content://mms-sms/threadID?recipient=A&recipient=B, as
 * Telephony.Threads.getOrCreateThreadId asks: the _id of the thread of exactly those recipients,
 * made on first use. Runs and tests register it under the real authority "mms-sms".
 */
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MmsSmsProvider extends ContentProvider {

	public static final String AUTHORITY = "mms-sms";

	/** The recipients of each thread; a thread's _id is its index plus one. */
	private final List<Set<String>> threads = new ArrayList<Set<String>>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (!"threadID".equals(uri.getLastPathSegment())) {
			return null;
		}
		Set<String> recipients = new TreeSet<String>(uri.getQueryParameters("recipient"));
		if (!threads.contains(recipients)) {
			threads.add(recipients);
		}
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
		cursor.addRow(new Object[] { (long) threads.indexOf(recipients) + 1 });
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
