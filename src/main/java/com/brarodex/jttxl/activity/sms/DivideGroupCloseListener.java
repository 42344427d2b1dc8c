/*
 * Handles the close tap by detaching the floating letter header from the window manager and then
 * finishing the activity.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class DivideGroupCloseListener implements View.OnClickListener {
	final DivideGroupActivity activity;

	DivideGroupCloseListener(DivideGroupActivity divideGroupActivity) {
		this.activity=divideGroupActivity;
	}

	@Override
	public void onClick(View v) {
    	activity.getWindowManager().removeView(activity.floatingHeader);
		this.activity.finish();
	}
	
}
