/*
 * Opens the points exchange screen, ScoreExchangeActivity, with no extras when the view is clicked
 * on the sign-in screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * 兑换监听器。
 */
class SignInExchangeClickListener implements View.OnClickListener {

	final SignInMainActivity activity;
	
	SignInExchangeClickListener(SignInMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ScoreExchangeActivity.class);
		activity.startActivity(intent);
	}

}
