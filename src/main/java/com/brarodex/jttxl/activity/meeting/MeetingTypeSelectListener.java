/*
 * Opens CreateMeetingActivity for the meeting type picked in the dialog by comparing the selected
 * item's text with three fixed labels. Each match passes a one-letter "Flag" of I, S or C and the
 * activity's token as "accessToken"; any other text does nothing, so these labels must stay
 * identical to the dialog's items.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.Intent;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class MeetingTypeSelectListener implements OnItemSelectListener {

	final PhoneMeetingActivity activity;

	MeetingTypeSelectListener(final PhoneMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int position, String text, Object obj) {
		if ("即时会议".equals(text)) {// 即时会议
			// 创建传入的对象
			final Intent intent = new Intent(activity.hostActivity,
					CreateMeetingActivity.class);
			intent.putExtra("Flag", "I");
			intent.putExtra("accessToken", activity.token);
			// 跳转
			activity.hostActivity.startActivity(intent);
		} else if ("预订会议".equals(text)) {// 预订会议
			// 创建传入的对象
			final Intent intent = new Intent(activity.hostActivity,
					CreateMeetingActivity.class);
			intent.putExtra("Flag", "S");
			intent.putExtra("accessToken", activity.token);
			// 跳转
			activity.hostActivity.startActivity(intent);
		} else if ("周期会议".equals(text)) {// 周期会议
			// 创建传入的对象
			final Intent intent = new Intent(activity.hostActivity,
					CreateMeetingActivity.class);
			intent.putExtra("Flag", "C");
			intent.putExtra("accessToken", activity.token);
			// 跳转
			activity.hostActivity.startActivity(intent);
		}
	}

}
