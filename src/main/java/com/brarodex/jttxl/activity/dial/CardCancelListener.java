/*
 * Cancel button for the number list shown by the card menu's third item; only dismisses the
 * dialog.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

class CardCancelListener implements DialogInterface.OnClickListener {
	
	final CardActionListener parent;
	
	CardCancelListener(CardActionListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
