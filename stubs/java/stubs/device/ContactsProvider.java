/*
 * Stand-in for the device's contacts store (ContactsContract, authority "com.android.contacts"),
 * which Robolectric lacks. Runs and tests register it under the real authority. Rows live in an
 * in-memory SQLite database: raw_contacts, data (data1..data14, data15 the photo blob) and groups.
 * Each raw contact is its own contact (contact_id = its _id). A StructuredName row sets the
 * contact's display_name, which also serves as its sort_key. The data and contacts URIs answer
 * through views that join the contact's columns (contact_id, display_name, sort_key, photo_id) the
 * way the real provider does; selections and sort orders go to SQLite as given. Every change
 * notifies content://com.android.contacts and its contacts URI.
 */
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class ContactsProvider extends ContentProvider {

	public static final String AUTHORITY = "com.android.contacts";
	private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
	private static final String PHOTO = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
	private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				StringBuilder data = new StringBuilder();
				for (int i = 1; i <= 14; i++) {
					data.append(", data").append(i).append(" text");
				}
				db.execSQL("create table raw_contacts (_id integer primary key autoincrement, contact_id integer,"
						+ " account_name text, account_type text, deleted integer default 0, starred integer default 0,"
						+ " display_name text, version integer default 1)");
				db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer,"
						+ " mimetype text, is_primary integer default 0" + data + ", data15 blob)");
				db.execSQL("create table groups (_id integer primary key autoincrement, title text, notes text,"
						+ " system_id text, account_name text, account_type text, deleted integer default 0,"
						+ " group_visible integer default 1)");
				String contact = "r.contact_id as contact_id, r.display_name as display_name, r.display_name as sort_key,"
						+ " r.starred as starred, (select p._id from data p where p.raw_contact_id = r._id and p.mimetype = '"
						+ PHOTO + "' limit 1) as photo_id";
				db.execSQL("create view view_data as select d.*, " + contact + " from data d join raw_contacts r"
						+ " on d.raw_contact_id = r._id where r.deleted = 0");
				db.execSQL("create view view_contacts as select r.contact_id as _id, " + contact
						+ ", exists (select 1 from data n where n.raw_contact_id = r._id and n.mimetype = '" + PHONE
						+ "') as has_phone_number from raw_contacts r where r.deleted = 0");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** The table or view for the path's first segment; data/phones narrows to phone rows. */
	private static String table(Uri uri, boolean read) {
		String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if ("data".equals(first)) {
			return read ? "view_data" : "data";
		} else if ("contacts".equals(first)) {
			return read ? "view_contacts" : "raw_contacts";
		} else if ("raw_contacts".equals(first) || "groups".equals(first)) {
			return first;
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/** The caller's selection narrowed to the row (…/#) or kind (data/phones) the URI names. */
	private static String where(Uri uri, String selection, boolean read) {
		String where = selection == null || selection.length() == 0 ? "1" : "(" + selection + ")";
		List<String> segments = uri.getPathSegments();
		String last = uri.getLastPathSegment();
		if (segments.size() == 2 && last.matches("\\d+")) {
			where += " and " + ("contacts".equals(segments.get(0)) ? (read ? "_id" : "contact_id") : "_id") + "=" + last;
		}
		if (segments.size() >= 2 && "phones".equals(segments.get(1))) {
			where += " and mimetype='" + PHONE + "'";
		}
		return where;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(table(uri, true), projection, where(uri, selection, true),
				selectionArgs == null || selectionArgs.length == 0 ? null : selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = table(uri, false);
		ContentValues row = new ContentValues(values);
		if ("data".equals(table) && uri.getPathSegments().size() >= 2 && "phones".equals(uri.getPathSegments().get(1))) {
			row.put("mimetype", PHONE);
		}
		long id = db.insert(table, "_id", row);
		if ("raw_contacts".equals(table)) {
			db.execSQL("update raw_contacts set contact_id = _id where _id = ?", new Object[] { id });
		} else if ("data".equals(table) && NAME.equals(row.getAsString("mimetype"))) {
			updateDisplayName(db, row);
		}
		notifyChange();
		return ContentUris.withAppendedId(Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, uri.getPathSegments().get(0)), id);
	}

	/** display_name from a StructuredName row: data1, else its parts (family first for Chinese). */
	private static void updateDisplayName(SQLiteDatabase db, ContentValues name) {
		String display = name.getAsString("data1");
		if (display == null || display.length() == 0) {
			String given = nz(name.getAsString("data2")), middle = nz(name.getAsString("data5")), family = nz(name.getAsString("data3"));
			boolean chinese = (family + given).matches(".*[\\u4e00-\\u9fa5].*");
			display = chinese ? family + middle + given : (given + " " + middle + " " + family).trim().replaceAll(" +", " ");
		}
		db.execSQL("update raw_contacts set display_name = ? where _id = ?", new Object[] { display, name.getAsLong("raw_contact_id") });
	}

	private static String nz(String value) {
		return value == null ? "" : value;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(table(uri, false), values, where(uri, selection, false), selectionArgs);
		notifyChange();
		return count;
	}

	/** Deleting a contact or raw contact deletes its data rows too. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = table(uri, false), where = where(uri, selection, false);
		if ("raw_contacts".equals(table)) {
			db.execSQL("delete from data where raw_contact_id in (select _id from raw_contacts where " + where + ")",
					selectionArgs == null ? new Object[0] : selectionArgs);
		}
		int count = db.delete(table, where, selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + table(uri, false);
	}

	/** As the device does, which also reaches observers of the URIs below it (Robolectric needs those named). */
	private void notifyChange() {
		getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
	}
}
