/*
 * Closes the points exchange screen by finishing ScoreExchangeActivity when the view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * 返回.
 */
class ScoreExchangeBackListener implements View.OnClickListener {

	final ScoreExchangeActivity activity;
	
	ScoreExchangeBackListener(ScoreExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
