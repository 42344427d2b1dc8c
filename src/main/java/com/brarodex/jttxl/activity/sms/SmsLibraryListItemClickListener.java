/*
 * Opens SmsLibraryInfoListActivity for the tapped library type. It passes the type's name and id
 * as strings under the first two keys of extraKeys.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SmsLibraryListItemClickListener implements AdapterView.OnItemClickListener {
	final SmsLibraryListActivity activity;

	SmsLibraryListItemClickListener(SmsLibraryListActivity smsLibraryListActivity) {
		this.activity=smsLibraryListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List position 1 maps to libraryList index 0. A click at position 0 would ask for index
		// -1 and throw.
		int pos=position-1;
		Intent intent=new Intent(activity, SmsLibraryInfoListActivity.class);
		intent.putExtra(SmsLibraryInfoListActivity.extraKeys[0], ""+this.activity.libraryList.get(pos).get("sms_type_name"));
		intent.putExtra(SmsLibraryInfoListActivity.extraKeys[1], ""+this.activity.libraryList.get(pos).get("sms_type_id"));
		activity.startActivity(intent);
	}	
	
}
