/*
 * Button handler for the card-save error dialog: it only closes the dialog, so the creation form
 * stays open.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class OkDismissListener implements DialogInterface.OnClickListener {

	final SaveCrmCardTask task;

	OkDismissListener(SaveCrmCardTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
