/*
 * Closes the empty-contacts notice, then finishes the activity that the loading task belongs to.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.DialogInterface;

class LoadErrorDialogListener implements DialogInterface.OnClickListener {
	final LoadContactsTask task;

	LoadErrorDialogListener(LoadContactsTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		task.activity.finish();
	}
}
