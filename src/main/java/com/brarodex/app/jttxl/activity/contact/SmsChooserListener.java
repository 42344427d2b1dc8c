/*
 * Opens the new-message screen for the number picked from the chooser popup, passing it as the
 * smsMobile extra, just as the menu does directly when a contact has only one number.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Intent;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class SmsChooserListener implements OnItemSelectListener {
	final ContactMenuListener parent;

	SmsChooserListener(ContactMenuListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onItemSelect(int index, String item, Object data) {
		Intent msg = new Intent(parent.menu.activity, NewMessageActivity.class);
		msg.putExtra("smsMobile", item);
		parent.menu.activity.startActivity(msg);
	}
}
