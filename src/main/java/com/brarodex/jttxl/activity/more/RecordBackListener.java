/*
 * Closes the exchange record screen by finishing ScoreExchangeRecordActivity when the view is
 * clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * 返回.
 */
class RecordBackListener implements View.OnClickListener {

	final ScoreExchangeRecordActivity activity;
	
	RecordBackListener(ScoreExchangeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
