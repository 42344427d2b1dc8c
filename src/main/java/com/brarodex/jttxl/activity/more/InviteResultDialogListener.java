/*
 * Handles the button of the message dialog from InviteResultTask. It dismisses the dialog and
 * finishes the result activity.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class InviteResultDialogListener implements DialogInterface.OnClickListener {

	final InviteResultTask resultTask;
	
	InviteResultDialogListener(InviteResultTask resultTask) {
		this.resultTask = resultTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		resultTask.activity.finish();
	}

}
