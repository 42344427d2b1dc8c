/*
 * Keeps filterButton's label in step with the drawer position, offering to view groups at
 * edgeStates[0] and to collapse them at any other position.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class GroupDrawerListener implements PositionChangeListener{
	final SelectByGroupTxlActivity activity;
	GroupDrawerListener(SelectByGroupTxlActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemPositionChanged(int pos) {
		if(pos == DrawerLayoutA.edgeStates[0]){
			activity.filterButton.setText("查看分组");
		}else{
			activity.filterButton.setText("收起分组");
		}
	}
}
