/*
 * Passes a tap on a favorite slot to the fragment, using the slot index fixed when the listener
 * was built.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
	
	private final int slot;
	final FavoriteCardFragment fragment;
	
	FavoriteClickListener(FavoriteCardFragment fragment, int slot) {
		this.fragment = fragment;
		this.slot = slot;
	}
	
	@Override
	public void onClick(View v) {
		fragment.onCardClicked(slot);
	}
}
