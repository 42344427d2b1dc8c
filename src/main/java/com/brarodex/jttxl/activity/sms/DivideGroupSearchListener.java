/*
 * Forwards any click to the owning activity's showMorePopup and keeps no state except the activity
 * reference.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class DivideGroupSearchListener implements View.OnClickListener {
	final DivideGroupActivity activity;

	DivideGroupSearchListener(DivideGroupActivity divideGroupActivity) {
		this.activity = divideGroupActivity;

	}

	@Override
	public void onClick(View v) {
		this.activity.showMorePopup();
	}
	
}
