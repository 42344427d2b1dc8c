/*
 * Dismisses the alert that ScanCardDeleteTask shows for a failed delete, whichever button is
 * pressed, and does nothing else.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnClickListener {

	final ScanCardDeleteTask task;
	
	DeleteDialogDismissListener(ScanCardDeleteTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
