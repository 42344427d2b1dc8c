/*
 * Closes the sign-in screen by finishing SignInMainActivity when the view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * 返回.
 */
class SignInBackListener implements View.OnClickListener {

	final SignInMainActivity activity;
	
	SignInBackListener(SignInMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
