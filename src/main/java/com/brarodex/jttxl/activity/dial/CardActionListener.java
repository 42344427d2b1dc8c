/*
 * Handles the four-item menu shown by FavoriteCardFragment.showCardMenu. Item 0 calls, 1 opens the
 * dialer for editing, 2 lists the numbers, and 3 removes the favorite and reloads the fragment. A
 * card with several numbers gets a picker dialog, and its listener starts the call or dial intent.
 */
package com.brarodex.jttxl.activity.dial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.common.FavoriteContacts;

class CardActionListener implements DialogInterface.OnClickListener {
	
	final FavoriteCardFragment fragment;
	private final FavoriteCard card;
	
	CardActionListener(FavoriteCardFragment fragment, FavoriteCard card) {
		this.fragment = fragment;
		this.card = card;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
		// A card's phone may hold several numbers separated by newlines, such as a mobile and a
		// short code. Splitting gives one entry per number, and a single number gives an array of
		// length one.
		final String[] numbers = card.phone.split("\n");
		
		if (which == 0) {
			if (numbers.length > 1) {	
				new AlertDialog.Builder(fragment.activity)
					.setTitle("选择号码")
					.setItems(numbers, new CardCallNumberListener(this, numbers))
					.setNegativeButton("取消", new CardCallCancelListener(this))
					.show();
			} else {
				// ACTION_CALL places the call at once, while item 1 uses ACTION_DIAL to open the
				// dialer with the number filled in.
				Uri uri = Uri.parse("tel:" + numbers[0]);
	    		Intent in = new Intent(Intent.ACTION_CALL, uri);           
	    		fragment.startActivity(in);
			}
		} else if (which == 1) {
			if (numbers.length > 1) {	
				new AlertDialog.Builder(fragment.activity)
					.setTitle("选择号码")
					.setItems(numbers, new CardDialNumberListener(this, numbers))
					.setNegativeButton("取消", new CardDialCancelListener(this))
					.show();
			} else {
				Uri uri = Uri.parse("tel:" + numbers[0]);
	    		Intent in = new Intent(Intent.ACTION_DIAL, uri);           
	    		fragment.startActivity(in);
			}
		} else if (which == 2) {
			if (numbers.length > 1) {	
				new AlertDialog.Builder(fragment.activity)
					.setTitle("选择号码")
					.setItems(numbers, new NoOpClickListener(this))
					.setNegativeButton("取消", new CardCancelListener(this))
					.show();
			}
		} else if (which == 3) {
			
			// "E" favorites are removed by their stored id, as loadCards does.
			if("E".equals(card.flag)){
				String mobile = numbers[0];
				FavoriteContacts.removeFavorite(fragment.activity, card.flag, card.id);
			}else{
				FavoriteContacts.removeFavorite(fragment.activity, card.flag, card.id);
			}
			fragment.refresh();
		}
		
	}
}
