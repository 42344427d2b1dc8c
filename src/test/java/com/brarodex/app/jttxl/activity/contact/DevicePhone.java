package com.brarodex.app.jttxl.activity.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.brarodex.app.jttxl.common.ContactHelper;

/** What the phone holds before the app looks: contacts, groups and calls, put in as the system apps do. */
public class DevicePhone {

	/** A contact with its numbers; returns its contact id. */
	public static String addContact(Context context, String name, String... numbers) {
		ContentResolver resolver = context.getContentResolver();
		long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		values.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		for (String number : numbers) {
			values = new ContentValues();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
			values.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
			values.put(CommonDataKinds.Phone.NUMBER, number);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		// The app's resident service drops its contact cache on every change of the address book.
		ContactHelper.invalidateContacts();
		return String.valueOf(raw);
	}

	/** A contact group with the given contacts; returns its id. */
	public static String addGroup(Context context, String title, String... contactIds) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, title);
		long group = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, values));
		for (String id : contactIds) {
			values = new ContentValues();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			values.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
			values.put(CommonDataKinds.GroupMembership.GROUP_ROW_ID, group);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		}
		return String.valueOf(group);
	}

	/** A call of the given type (CallLog.Calls.INCOMING_TYPE ...) minutesAgo minutes ago. */
	public static void addCall(Context context, String number, int type, int minutesAgo, int seconds) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000L);
		values.put(CallLog.Calls.DURATION, seconds);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}
}
