/*
 * Click handler that finishes the reset-password activity without setting a result, so none of the
 * caller's result-code checks fire.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ReSetPasswordActivity activity;

	FinishClickListener(ReSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
