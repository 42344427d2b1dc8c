/*
 * On a long press, the add slot acts like a tap and opens the address book chooser, while any
 * other slot opens the card action menu.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;

class FavoriteLongClickListener implements View.OnLongClickListener {
	
	private final int slot;
	final FavoriteCardFragment fragment;
	
	FavoriteLongClickListener(FavoriteCardFragment fragment, int slot) {
		this.fragment = fragment;
		this.slot = slot;
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		if (slot == fragment.addSlotIndex) {
			fragment.onCardClicked(slot);
			
		} else {
			
			fragment.showCardMenu(slot);
		}
		return false;
	}
}
