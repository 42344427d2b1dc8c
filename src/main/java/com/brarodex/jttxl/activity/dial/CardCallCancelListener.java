/*
 * Cancel button for the call number picker opened from the card menu; it only dismisses the
 * dialog.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

class CardCallCancelListener implements DialogInterface.OnClickListener {
	
	final CardActionListener parent;
	
	CardCallCancelListener(CardActionListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
