/*
 * After a successful meeting submission, this button handler dismisses the dialog and then
 * finishes the task's activity.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final SubmitMeetingTask task;
	FinishOnClickListener(SubmitMeetingTask task) {
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}

}
