/*
 * Closes the screen held in the activity's own activity field when the back view is clicked.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SelectSmsLibraryActivity activity;

	BackClickListener(SelectSmsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.activity.finish();
	}
}
