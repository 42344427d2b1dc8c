/*
 * Selects a group when its row is clicked. The item becomes currentGroup, and its id becomes
 * searchKeyword so GroupListAdapter3 highlights it. Message 1 then makes the handler load that
 * group's cards.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	final GroupListAdapter3 adapter;
	private final GroupItem2 item;

	GroupClickListener(GroupListAdapter3 adapter, GroupItem2 item) {
		this.adapter = adapter;
		this.item = item;
	}// end constructor

	@Override
	public void onClick(View v) {
		adapter.activity.currentGroup = this.item;
		adapter.activity.searchKeyword = adapter.activity.currentGroup.id;
		adapter.activity.handler.sendEmptyMessage(1);
	}// end onClick
}
