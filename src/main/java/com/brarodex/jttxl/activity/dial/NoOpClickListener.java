/*
 * Its click does nothing, so picking a number from the card menu's third item just closes the
 * list.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	
	final CardActionListener parent;
	
	NoOpClickListener(CardActionListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
