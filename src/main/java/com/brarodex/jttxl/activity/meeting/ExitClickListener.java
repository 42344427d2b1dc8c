package com.brarodex.jttxl.activity.meeting;

import android.view.View;

/**
 * Clears refreshEnabled before finishing only when status is "I"; any other status just finishes.
 */
class ExitClickListener implements View.OnClickListener {
	final PhoneMeetingDetailActivity	activity;

	ExitClickListener(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("I".equals(this.activity.status)) {
			this.activity.refreshEnabled = false;
		}
		this.activity.finish();
	}

}
