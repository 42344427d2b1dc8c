/*
 * Keeps the group button label in step with the drawer. At the first edge state it reads "查看分组",
 * and at any other reported position it reads "收起分组".
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class GroupMeetDrawerListener implements PositionChangeListener {
	final SelectGroupMeetActivity activity;

	GroupMeetDrawerListener(SelectGroupMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemPositionChanged(int position) {
		if (position == DrawerLayoutA.edgeStates[0])
			activity.clearSearchButton.setText("查看分组");
		else
			activity.clearSearchButton.setText("收起分组");
	}
}
