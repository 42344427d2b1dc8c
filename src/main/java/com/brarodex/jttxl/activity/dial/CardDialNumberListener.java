/*
 * Opens the dialer without calling, for the number picked from a card's multi-number list, so the
 * user can edit it first.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CardDialNumberListener implements DialogInterface.OnClickListener {
	
	final CardActionListener parent;
	private final String[] numbers;

	CardDialNumberListener(CardActionListener parent, String[] numbers) {
		this.parent = parent;
		this.numbers = numbers;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// which indexes the same array given to setItems.
		Uri uri = Uri.parse("tel:" + numbers[which]);
		Intent in = new Intent(Intent.ACTION_DIAL, uri);           
		parent.fragment.startActivity(in);
	}
}
