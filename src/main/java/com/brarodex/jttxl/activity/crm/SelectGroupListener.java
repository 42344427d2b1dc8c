/*
 * Stores the group picked from a list on the card form: its label goes on the group button, and
 * its tag, as text, goes into groupId.
 */
package com.brarodex.jttxl.activity.crm;

import android.util.Log;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class SelectGroupListener implements OnItemSelectListener {

	final CreateCrmCardActivity activity;

	SelectGroupListener(CreateCrmCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int position, String value, Object tag) {
		activity.groupButton.setText(value);
		activity.groupId = tag.toString();
		Log.e("选择的组", value + "," + tag.toString());
	}

}
