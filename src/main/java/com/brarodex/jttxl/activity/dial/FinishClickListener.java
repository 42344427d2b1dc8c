package com.brarodex.jttxl.activity.dial;

import android.view.View;

/**
 * Closes the {@link CallHistoryActivity} when clicked.
 */
class FinishClickListener implements View.OnClickListener {

	final CallHistoryActivity activity;
	
	FinishClickListener(CallHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Holds the activity given at construction and calls finish on it on every click.
		activity.finish();
	}
}
