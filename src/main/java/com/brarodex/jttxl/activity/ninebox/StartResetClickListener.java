/*
 * Click handler for the reset entry on the lock settings screen. It starts ReSetPasswordActivity
 * with request code 9, so its result comes back to onActivityResult.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.Intent;
import android.view.View;

class StartResetClickListener implements View.OnClickListener {
	final SetNineBoxItemActivity activity;

	StartResetClickListener(SetNineBoxItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ReSetPasswordActivity.class);
		this.activity.startActivityForResult(intent, 9);
	}
}
