/*
 * Handles clicks on the personal meeting screen's buttons by view id: back closes the screen, the
 * select-all button selects or clears every contact, the prepare button submits the meeting, and
 * the title bar right button flips group mode and toggles the drawer.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class PersonalMeetClickListener implements View.OnClickListener {

	final PersonalMeetActivity activity;

	PersonalMeetClickListener(final PersonalMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener must be a Button, since the cast runs before
		// the id is checked.
		final Button currentButton = (Button) v;
		final int vId = currentButton.getId();

		if (vId == R.id.title_bar_left_btn) {
			// 返回按钮
			// 关闭当前页面
			activity.finish();
		} else if (vId == R.id.person_meeting_selectAll_btn) {
			// 进行选择全部
			if ("选择全部".equals(currentButton.getText())) {
				activity.selectAll();
				currentButton.setText("取消全部");
			} else {
				activity.deselectAll();
				currentButton.setText("选择全部");
			}
		} else if (vId == R.id.layout_meet_prepare_btn) {
			activity.submitMeeting();
		} else if (vId == R.id.title_bar_right_btn) {
			if (activity.groupMode) {
				activity.groupMode = false;
				activity.searchButton.setText("查看分组");
			} else {
				activity.groupMode = true;
				activity.searchButton.setText("收起分组");
			}
			activity.drawer.toggleDrawer();
		}
	}

}
