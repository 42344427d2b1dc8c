/*
 * Neutral-button handler for the alert that the search message handler shows; a click only
 * dismisses the dialog.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final SearchMessageHandler handler;

	DismissDialogClickListener(SearchMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
