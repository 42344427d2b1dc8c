/*
 * Keeps the search button's label in step with the group drawer: it shows "查看分组" when the drawer
 * reports the first entry of DrawerLayoutA.edgeStates, and "收起分组" for any other state.
 */
package com.brarodex.jttxl.activity.entcard;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class GroupDrawerListener implements PositionChangeListener {

	final GroupTxlFragment fragment;

	GroupDrawerListener(GroupTxlFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemPositionChanged(int state) {
		if (state == DrawerLayoutA.edgeStates[0]){
            this.fragment.searchButton.setText("查看分组");
        } else {
            this.fragment.searchButton.setText("收起分组");
        }
	}
}
