/*
 * Button handler for the visit-record error dialog: it only closes the dialog, leaving the record
 * screen open.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

	final SaveVisitRecordTask task;

	ConfirmDismissListener(SaveVisitRecordTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
