/*
 * Routes clicks from the selection screen's buttons to SelectDivideGroupCardActivity. The four
 * actions are: select or clear all cards, open or close the group drawer, leave the screen, or
 * finish the selection. Each branch reads or changes the activity's state directly.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class ActionButtonListener implements View.OnClickListener {

	final SelectDivideGroupCardActivity activity;

	ActionButtonListener(SelectDivideGroupCardActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;
		switch (button.getId()) {
		case R.id.add_group_button:// 选择全部
			// The button's own label holds the toggle state, so the text compared here must match
			// the text set in the else branch.
			if ("选择全部".equals(button.getText())){
				activity.selectCards();
				button.setText("取消全部");
			} else {
				activity.deselectCards();
				button.setText("选择全部");
			}
			break;
		case R.id.search_button:
			// The initialized flag flips together with the label and the drawer.
			// ContactScrollListener2 reads the same flag to decide whether the letter popup may
			// show.
			if (activity.initialized) {
				activity.initialized = false;
				activity.searchButton.setText("查看分组");
			} else {
				activity.initialized = true;
				activity.searchButton.setText("收起分组");
			}
			activity.drawerLayout.toggleDrawer();
			break;
		case R.id.back_button:// 返回
			activity.finish();
			break;
		case R.id.select_button:// 发送短信、添加群成员
			if ("sendSms".equals(activity.operate)) {
				activity.returnSelectedContacts();
			} else {// 添加群成员
				activity.addMembersToGroup();
			}
			break;
		}
	}

}
