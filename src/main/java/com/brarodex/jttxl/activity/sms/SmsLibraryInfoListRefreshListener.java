/*
 * On click, reloads the templates for the activity's current typeId from the network through the
 * activity's loader, with the progress dialog shown.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class SmsLibraryInfoListRefreshListener implements View.OnClickListener {
	final SmsLibraryInfoListActivity activity;

	SmsLibraryInfoListRefreshListener(SmsLibraryInfoListActivity smsLibraryInfoListActivity) {
		this.activity=smsLibraryInfoListActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.loader.loadLibraryInfo(true, this.activity.typeId);
	}
	
}
