/*
 * Long-pressing a group row opens a one-item popup, and GroupActionListener handles the choice. A
 * group with id "-1" gets no popup and returns false, leaving the long press unconsumed; other
 * groups return true.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.brarodex.app.jttxl.widget.ListPopup;

/**
 * 分组项长按监听器
 */
class GroupItemLongClickListener implements OnLongClickListener {

	final GroupListAdapter adapter;
	private final ContactGroup group;
	
	/**
	 * 构造方法
	 */
	GroupItemLongClickListener(GroupListAdapter groupListAdapter,
			ContactGroup group) {
		super();
		this.adapter = groupListAdapter;
		this.group = group;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!"-1".equals(this.group.id)) {
			String[] itemData = { "群发短信" };
			ListPopup popup = new ListPopup(adapter.fragment.activity);
			popup.setItems(itemData, null);
			popup.setTitle("操作");
			popup.setWidth(200);
			popup.setItemSelectListener(new GroupActionListener(this, group));
			popup.show();
			return true;
		} else {
			return false;
		}
	}
	
}
