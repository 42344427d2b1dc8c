/*
 * Runnable that checks the row at uri once and writes type 5 if the row exists and its type is
 * neither 0 nor 2.
 */
package com.brarodex.jttxl.service;

import android.database.Cursor;
import android.net.Uri;

class PendingSmsCheckTask implements Runnable {
	final SmsService service;

	private final Uri uri;

	PendingSmsCheckTask(SmsService service, Uri uri) {
		this.service = service;
		this.uri = uri;
	}

	@Override
	public void run() {
		Cursor cursor = service.smsStore.queryType(uri);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				// For example, type 4 becomes 5 and type 2 is left as it is. A null cursor or an
				// empty cursor changes nothing.
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				// still not marked as sent: mark as failed
				if (type != 0
						&& type != 2) {
					service.smsStore.updateType(uri, 5);
				}
			}
		} finally {
			// The cursor is closed on every path, including when the query or the update throws.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
