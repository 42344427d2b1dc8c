/*
 * Handles the single entry of the group long-press popup. Whatever item is chosen, it opens
 * NewMessageActivity with the group's id as zuId and op set to lxrSmsSend. It reaches the fragment
 * through the long-click listener and its group adapter.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.content.Intent;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

/**
 * 分组操作类
 */
class GroupActionListener implements OnItemSelectListener {

	final GroupItemLongClickListener adapter;
	private final ContactGroup group;

	/**
	 * 构造方法
	 */
	GroupActionListener(GroupItemLongClickListener groupItemLongClickListener,
			ContactGroup group) {
		super();
		this.adapter = groupItemLongClickListener;
		this.group = group;
	}
	
	@Override
	public void onItemSelect(int index, String text, Object itemData) {
		Intent intent = new Intent(adapter.adapter.fragment.activity, NewMessageActivity.class);
		intent.putExtra("zuId", group.id);
		intent.putExtra("op", "lxrSmsSend");
		adapter.adapter.fragment.startActivity(intent);
	}
	
}
