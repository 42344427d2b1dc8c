/*
 * Rewrites SelectByCrmCardActivity's searchButton label whenever the drawer reports a new
 * position. The label offers to show groups only at DrawerLayoutA.edgeStates[0]; every other
 * position offers to collapse them.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener2 implements
		PositionChangeListener {

	final SelectByCrmCardActivity activity;
	
	DrawerStateListener2(SelectByCrmCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemPositionChanged(int position) {
		// Only an exact match with edgeStates[0] gives "查看分组"; any other value gives "收起分组".
		if (position == DrawerLayoutA.edgeStates[0]) {
			activity.searchButton.setText("查看分组");
		} else {
			activity.searchButton.setText("收起分组");
		}
	}
}
