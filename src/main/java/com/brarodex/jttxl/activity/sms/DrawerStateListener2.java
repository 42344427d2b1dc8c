/*
 * Resets the search button label whenever the drawer reports a new position. The first edge state
 * gets one label and any other position gets the other, matching the two labels
 * ActionButtonListener sets.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener2 implements PositionChangeListener {

	final SelectDivideGroupCardActivity activity;

	DrawerStateListener2(SelectDivideGroupCardActivity _activity) {
		this.activity = _activity;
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
