package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class MeetingActionClickListener implements View.OnClickListener {
	final PhoneMeetingDetailActivity	activity;

	MeetingActionClickListener(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Codes 4 and 3 match the close and cancel cases in MeetingMessageHandler2; any other
		// status makes the click do nothing.
		if ("I".equals(this.activity.status)) {// 关闭会议
			this.activity.handler.sendEmptyMessage(4);
		}
		else if ("N".equals(this.activity.status)) {// 取消会议
			this.activity.handler.sendEmptyMessage(3);
		}

	}

}
