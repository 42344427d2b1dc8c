/*
 * Dismisses the alert that ScanCardUploadTask shows for a failed upload, whichever button is
 * pressed, and does nothing else.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class UploadDialogDismissListener implements DialogInterface.OnClickListener {

	final ScanCardUploadTask task;
	
	UploadDialogDismissListener(ScanCardUploadTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
