/*
 * Click handler that closes the lock settings screen by finishing its activity, without setting
 * any result.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SetNineBoxItemActivity activity;

	CancelClickListener(SetNineBoxItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
