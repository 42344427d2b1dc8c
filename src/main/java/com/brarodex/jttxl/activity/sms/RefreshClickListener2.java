/*
 * On click, asks the activity's loader to load library info again, with true as its first argument
 * and the activity's typeId.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
	final SelectSmsLibraryActivity activity;
	RefreshClickListener2(SelectSmsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loader.loadLibraryInfo(true, activity.typeId);
	}
}
