/*
 * Selecting a group stores it and puts its id into filterText, which the load tasks query with and
 * GroupListAdapter uses to mark the selected row. It then posts message 1 to reload contacts.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 分组项单击监听器
 */
class GroupItemClickListener implements OnClickListener {

	final GroupListAdapter adapter;
	private final ContactGroup group;

	/**
	 * 构造方法
	 */
	GroupItemClickListener(GroupListAdapter groupListAdapter,
			ContactGroup group) {
		super();
		this.adapter = groupListAdapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.selectedGroup = group;
		adapter.fragment.filterText = adapter.fragment.selectedGroup.id;
		adapter.fragment.handler.sendEmptyMessage(1);
	}
	
}
