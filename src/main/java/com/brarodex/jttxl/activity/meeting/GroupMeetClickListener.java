/*
 * Dispatches button taps in the member picker. Back closes the activity, and confirm calls
 * confirmSelection. The group button toggles the drawer. The select-all button switches between
 * selecting and clearing all contacts.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.widget.Button;

class GroupMeetClickListener    implements View.OnClickListener {
	final SelectGroupMeetActivity activity;

	GroupMeetClickListener(SelectGroupMeetActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Button bt = (Button) v;
		switch (bt.getId()) {
		case com.brarodex.a.jttxl.R.id.top_bar_back_btn:
			activity.finish();
			break;
		case com.brarodex.a.jttxl.R.id.confirmButton:
			activity.confirmSelection();
			break;
		case com.brarodex.a.jttxl.R.id.clearSearchButton:
			// firstLoad is flipped together with the label before the drawer is toggled.
			// GroupMeetDrawerListener later resets the label from the drawer position.
			if (activity.firstLoad) {
				activity.firstLoad = false;
				activity.clearSearchButton.setText("查看分组");
			} else {
				activity.firstLoad = true;
				activity.clearSearchButton.setText("收起分组");
			}

			activity.drawerLayout.toggleDrawer();
			break;
		case com.brarodex.a.jttxl.R.id.clearSelectedButton:
			// The button's own label holds the mode, so its text must stay exactly "选择全部" or
			// "取消全部".
			if ("选择全部".equals(bt.getText())) {
				activity.selectAllContacts();
				bt.setText("取消全部");
			} else {
				activity.clearSelectedContacts();
				bt.setText("选择全部");
			}
			break;
		default:
			break;
		}
	}

}
