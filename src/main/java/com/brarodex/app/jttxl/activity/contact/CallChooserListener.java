/*
 * Places a phone call to the number the user picks from the number chooser popup, reaching the
 * activity through the parent menu listener's helper to start an ACTION_CALL intent.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CallChooserListener implements OnItemSelectListener {
	final ContactMenuListener parent;

	CallChooserListener(ContactMenuListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemSelect(int index, String item, Object data) {
		Uri number = Uri.parse("tel:" + item);
		Intent dial = new Intent(Intent.ACTION_CALL, number);
		parent.menu.activity.startActivity(dial);
	}
}
