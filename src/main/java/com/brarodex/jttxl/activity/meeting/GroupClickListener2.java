/*
 * Handles a tap on a group label by making that group the activity's selected group and search
 * keyword, toggling its expanded flag with XOR, and sending empty message 1 through letterOverlay.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class GroupClickListener2 implements View.OnClickListener {
	final GroupListAdapter adapter;
	private final GroupItem3 group;

	GroupClickListener2(GroupListAdapter groupListAdapter, GroupItem3 groupitem) {
		adapter = groupListAdapter;
		group = groupitem;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.selectedGroup = group;
		adapter.activity.keyword = adapter.activity.selectedGroup.key;

		adapter.activity.selectedGroup.expanded ^= true;
		adapter.activity.letterOverlay.sendEmptyMessage(1);

	}

}
