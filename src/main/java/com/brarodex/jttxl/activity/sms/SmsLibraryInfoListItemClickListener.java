/*
 * Passes the raw list position of a tapped row to the activity's showItemMenu. There is no offset,
 * unlike the library list listener, which subtracts one.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

class SmsLibraryInfoListItemClickListener implements AdapterView.OnItemClickListener {
	final SmsLibraryInfoListActivity activity;

	SmsLibraryInfoListItemClickListener(SmsLibraryInfoListActivity smsLibraryInfoListActivity) {
		this.activity=smsLibraryInfoListActivity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.showItemMenu(position);
		
	}
	
}
