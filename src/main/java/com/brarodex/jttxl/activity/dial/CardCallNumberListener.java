/*
 * Places a direct call to the number the user picks from a card's multi-number list in the card
 * menu.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CardCallNumberListener implements DialogInterface.OnClickListener {
	
	final CardActionListener parent;
	private final String[] numbers;

	CardCallNumberListener(CardActionListener parent, String[] numbers) {
		this.parent = parent;
		this.numbers = numbers;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// which is the index of the picked item in the array given to setItems, so picking the
		// second entry calls numbers[1].
		Uri uri = Uri.parse("tel:" + numbers[which]);
		Intent in = new Intent(Intent.ACTION_CALL, uri);           
		parent.fragment.startActivity(in);
	}
}
