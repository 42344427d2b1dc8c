/*
 * Places a direct call to the number picked from the list shown when a favorite slot with several
 * numbers is tapped.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FavoriteCallNumberListener implements DialogInterface.OnClickListener {
	
	final FavoriteCardFragment fragment;
	private final String[] numbers;
	
	FavoriteCallNumberListener(FavoriteCardFragment fragment, String[] numbers) {
		this.fragment = fragment;
		this.numbers = numbers;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// which is the picked index into the array given to setItems.
		Uri uri = Uri.parse("tel:" + numbers[which]);
		Intent in = new Intent(Intent.ACTION_CALL, uri);           
		fragment.startActivity(in);
	}
}
