/*
 * Holds one group's key, title, member-count text and button; MessageHandler draws "title
 * (count)" on that button.
 */
package com.brarodex.jttxl.activity.sms;

import android.widget.Button;

class GroupItemInfo {

	final SelectByUserDefinedGroupTxlActivity activity;
	public String key;
	public String title;
	public String count;
	public Button button;

	GroupItemInfo(SelectByUserDefinedGroupTxlActivity _activity) {
		this.activity = _activity;
		this.key = "";
		this.title = "";
		this.count = "";
	}
}
