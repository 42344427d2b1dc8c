/*
 * A long press empties the activity's dialed number and the text on the dial button.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;

final class ClearInputLongClickListener implements View.OnLongClickListener {
	
	final DialActivity activity;
	
	ClearInputLongClickListener(DialActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.dialedNumber = "";
		activity.dialNumberButton.setText("");
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
