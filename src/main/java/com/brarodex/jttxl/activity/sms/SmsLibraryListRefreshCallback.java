/*
 * Implements d for the library list. a() starts a type-list reload, with a dialog only when
 * forceRefresh is set, and b() does nothing.
 */
package com.brarodex.jttxl.activity.sms;

import com.ab.view.listener.d;
import com.brarodex.app.jttxl.util.DateUtils;

class SmsLibraryListRefreshCallback implements d {
	final SmsLibraryListActivity activity;

	SmsLibraryListRefreshCallback(SmsLibraryListActivity smsLibraryListActivity) {
		this.activity=smsLibraryListActivity;
	}

	@Override
	public void a() {
		 this.activity.libraryManager.loadLibraryList(this.activity.forceRefresh);
		 // lastRefreshTime is stamped as soon as the background load starts, not when it finishes.
		 this.activity.lastRefreshTime=DateUtils.now();
	}

	@Override
	public void b() {
	}
	
}
