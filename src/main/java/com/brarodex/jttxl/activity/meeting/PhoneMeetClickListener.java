/*
 * Handles the phone meeting screen's buttons by view id: back closes it, the open button shows the
 * meeting type dialog, and the destroy button opens PhoneMeetingDestroyedActivity with "Flag" set
 * to "D" and the token as "accessToken".
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.R;

class PhoneMeetClickListener implements View.OnClickListener {

	final PhoneMeetingActivity activity;

	PhoneMeetClickListener(final PhoneMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_btn:
			// 关闭当前页面
			activity.finish();
			break;
		case R.id.ib_meetingOpen:
			activity.showMeetingTypeDialog();
			break;

		case R.id.ib_meetingDestroy:
			// 创建传入的对象
			final Intent intent = new Intent(activity.hostActivity,
					PhoneMeetingDestroyedActivity.class);
			intent.putExtra("Flag", "D");
			intent.putExtra("accessToken", activity.token);
			// 跳转
			activity.hostActivity.startActivity(intent);
			break;
		}

	}

}
