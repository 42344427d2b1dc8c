/*
 * Click handler for one group row: it makes that group the activity's selected group and key,
 * flips the group's checked flag, then posts message 1 to the activity's handler.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

class CardCheckClickListener implements View.OnClickListener
{
	final GroupListAdapter2 adapter;
	private final GroupItem2 item;
	
	CardCheckClickListener(GroupListAdapter2 gla2, GroupItem2 groupItem2)
	{
		adapter = gla2;
		item = groupItem2;
	}

	@Override
	public void onClick(View v)
	{
		adapter.activity.selectedGroup = item;
		adapter.activity.selectedKey = adapter.activity.selectedGroup.key;
		adapter.activity.selectedGroup.checked = !adapter.activity.selectedGroup.checked;
		adapter.activity.handler.sendEmptyMessage(1);
	}
}
