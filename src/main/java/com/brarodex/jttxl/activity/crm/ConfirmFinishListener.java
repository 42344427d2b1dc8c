/*
 * Button handler for the visit-record success dialog: it closes the dialog, then finishes the
 * activity that owns the task.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class ConfirmFinishListener implements DialogInterface.OnClickListener {

	final SaveVisitRecordTask task;

	ConfirmFinishListener(SaveVisitRecordTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}

}
