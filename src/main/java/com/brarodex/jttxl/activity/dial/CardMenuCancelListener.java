package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;

/**
 * This is the cancel listener being called when user click the cancel button on
 * the dialog which is being displayed by
 * {@link FavoriteCardFragment#showCardMenu}
 */
class CardMenuCancelListener implements DialogInterface.OnClickListener {
	
	final FavoriteCardFragment fragment;
	
	CardMenuCancelListener(FavoriteCardFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the card menu without acting on the card.
		dialog.dismiss();
	}
}
