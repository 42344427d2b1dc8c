/*
 * Cancel button for the edit-before-dial number picker from the card menu; it only dismisses the
 * dialog.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

class CardDialCancelListener implements DialogInterface.OnClickListener {
	
	final CardActionListener parent;
	
	CardDialCancelListener(CardActionListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
