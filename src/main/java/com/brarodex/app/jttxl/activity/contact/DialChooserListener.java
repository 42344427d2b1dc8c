/*
 * Opens the dialler with the number the user picks from the chooser popup, using ACTION_DIAL so
 * the number can be edited before calling; the activity is reached through the parent menu
 * listener.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class DialChooserListener implements OnItemSelectListener {
	final ContactMenuListener parent;

	DialChooserListener(ContactMenuListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemSelect(int index, String item, Object data) {
		Uri number = Uri.parse("tel:" + item);
		Intent dial = new Intent(Intent.ACTION_DIAL, number);
		parent.menu.activity.startActivity(dial);
	}
}
