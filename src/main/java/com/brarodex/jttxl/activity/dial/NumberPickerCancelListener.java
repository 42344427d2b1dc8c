package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

/**
 * This is the cancel listener being called when user click the cancel button on
 * the dialog which is being displayed by {@link FavoriteCardFragment}
 */
class NumberPickerCancelListener implements DialogInterface.OnClickListener {
	
	final FavoriteCardFragment fragment;
	
	NumberPickerCancelListener(FavoriteCardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the number picker; no call is placed.
		dialog.dismiss();
	}
}
