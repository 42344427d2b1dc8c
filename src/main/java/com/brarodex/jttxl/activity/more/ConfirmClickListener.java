/*
 * Dialog button handler that dismisses the clicked dialog whichever button was pressed, keeping
 * the ApkDownloadTask it is given in owner.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ApkDownloadTask owner;
	ConfirmClickListener(final ApkDownloadTask owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(final DialogInterface dialog,final int which) {
		dialog.dismiss();
	}
	
}
