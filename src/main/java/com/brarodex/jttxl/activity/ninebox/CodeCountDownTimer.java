/*
 * Countdown that locks the verification-code button while it runs, showing the remaining seconds
 * on each tick, then restores the original label and clickability when it ends.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.os.CountDownTimer;
import android.widget.TextView;

class CodeCountDownTimer extends CountDownTimer {
	final SearchNineBoxPwActivity activity;

	public CodeCountDownTimer(SearchNineBoxPwActivity activity, long millisInFuture,long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.getCodeButton.setText("获取验证码");
		this.activity.getCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.activity.getCodeButton.setClickable(false);
		TextView button = this.activity.getCodeButton;
		// Integer division floors the remainder, so 59500 ms left is shown as 59.
		StringBuilder builder = new StringBuilder(String.valueOf(millisUntilFinished / 1000L));
		button.setText(builder.append("秒").toString());
	}
}
