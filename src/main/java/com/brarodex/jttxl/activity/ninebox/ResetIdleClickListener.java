/*
 * Click handler bound to the reset-password activity; its onClick takes no action.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class ResetIdleClickListener implements View.OnClickListener {
	final ReSetPasswordActivity activity;

	ResetIdleClickListener(ReSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
