/*
 * Keeps the fragment's group button label in step with the drawer: at the first edge state the
 * button reads "view groups", and at any other position it reads "collapse groups".
 */
package com.brarodex.app.jttxl.activity.contact;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener implements PositionChangeListener {
	final PersonalTxlFragment fragment;

	DrawerStateListener(PersonalTxlFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemPositionChanged(int value) {
		// 根据抽屉位置切换按钮文字
		if (value == DrawerLayoutA.edgeStates[0]) {
			fragment.searchButton.setText("查看分组");
		} else {
			fragment.searchButton.setText("收起分组");
		}
	}

}
