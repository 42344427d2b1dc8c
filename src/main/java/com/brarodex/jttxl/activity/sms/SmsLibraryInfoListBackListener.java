/*
 * Finishes the owning SmsLibraryInfoListActivity on any click, which returns to the screen beneath
 * it.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class SmsLibraryInfoListBackListener implements View.OnClickListener {
	final SmsLibraryInfoListActivity activity;

	SmsLibraryInfoListBackListener(SmsLibraryInfoListActivity smsLibraryInfoListActivity) {
		this.activity=smsLibraryInfoListActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
	
}
