/*
 * Opens ScoreExchangeRecordActivity, the exchange record screen, with no extras when the view is
 * clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * 兑换记录监听器。
 */
class ExchangeRecordClickListener implements View.OnClickListener {

	final ScoreExchangeActivity activity;
	
	ExchangeRecordClickListener(ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ScoreExchangeRecordActivity.class);
		activity.startActivity(intent);
	}

}
