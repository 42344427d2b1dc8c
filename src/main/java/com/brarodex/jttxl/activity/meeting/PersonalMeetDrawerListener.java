/*
 * Keeps the search button label in step with the drawer: at position edgeStates[0] it reads "查看分组"
 * (view groups), at any other position "收起分组" (collapse groups).
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class PersonalMeetDrawerListener implements PositionChangeListener {

	final PersonalMeetActivity activity;

	PersonalMeetDrawerListener(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemPositionChanged(int position) {
		if (position == DrawerLayoutA.edgeStates[0]) {
			activity.searchButton.setText("查看分组");
		} else {
			activity.searchButton.setText("收起分组");
		}
	}

}
