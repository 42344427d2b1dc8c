/*
 * Button handler for the card-saved dialog: it closes the dialog, then finishes the card-creation
 * activity held by the task.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnClickListener {

	final SaveCrmCardTask task;

	FinishOnDismissListener(SaveCrmCardTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}

}
