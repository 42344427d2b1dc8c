/*
 * Handles a tap on a group row. It makes the node the selected group, stores its key, flips its
 * expanded flag and posts message 1, which reloads members and rebuilds the group list.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
	private final GroupNode node;
	final GroupAdapter adapter;
	GroupClickListener(GroupAdapter adapter,final GroupNode node) {
		this.adapter = adapter;
		this.node = node;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.selectedGroup = node;
		adapter.activity.selectedGroupKey = adapter.activity.selectedGroup.key;
		adapter.activity.selectedGroup.expanded = !adapter.activity.selectedGroup.expanded;
		adapter.activity.messageHandler.sendEmptyMessage(1);
	}

}
