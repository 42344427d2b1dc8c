/*
 * Dismisses the alert that ScanCardSaveTask shows for a failed save, whichever button is pressed,
 * and does nothing else.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class SaveDialogDismissListener implements DialogInterface.OnClickListener {

	final ScanCardSaveTask task;
	
	SaveDialogDismissListener(ScanCardSaveTask task) {
		this.task = task;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
