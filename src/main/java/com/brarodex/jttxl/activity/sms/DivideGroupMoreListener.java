/*
 * Forwards any click to the owning activity's showCommunicationMenu and keeps no state except that
 * activity reference.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class DivideGroupMoreListener implements View.OnClickListener {
	final DivideGroupActivity activity;

	DivideGroupMoreListener(DivideGroupActivity divideGroupActivity) {
		this.activity=divideGroupActivity;

	}

	@Override
	public void onClick(View v) {
		this.activity.showCommunicationMenu();
	}
	
}
