/*
 * Click handler attached to the set-password screen's secondary text; its onClick takes no action.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final SetPasswordActivity activity;

	EmptyClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
