/*
 * Finishes the owning SmsLibraryListActivity on any click and keeps no other state.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class SmsLibraryListBackListener implements View.OnClickListener {
	final SmsLibraryListActivity activity;

	SmsLibraryListBackListener(SmsLibraryListActivity smsLibraryListActivity) {
		this.activity=smsLibraryListActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
	
}
