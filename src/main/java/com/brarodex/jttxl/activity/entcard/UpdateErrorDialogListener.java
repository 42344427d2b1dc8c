/*
 * On OK, finishes the activity of the UpdateCardDataTask that showed the error, so a failed update
 * closes the screen just as a successful one does.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.DialogInterface;

class UpdateErrorDialogListener implements DialogInterface.OnClickListener {

	final UpdateCardDataTask task;

	UpdateErrorDialogListener(UpdateCardDataTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();
	}

}
