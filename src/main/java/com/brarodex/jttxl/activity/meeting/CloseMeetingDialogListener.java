/*
 * Dialog button listener that finishes the detail activity once the user acknowledges the closed
 * meeting; it reaches the activity through its CloseMeetingTask.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class CloseMeetingDialogListener implements View.OnClickListener {
	final CloseMeetingTask	task;

	CloseMeetingDialogListener(CloseMeetingTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.activity.finish();
	}

}
