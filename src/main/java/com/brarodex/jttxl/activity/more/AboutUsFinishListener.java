/*
 * Click listener that closes the given About Us activity by calling finish on it whenever its view
 * is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class AboutUsFinishListener implements View.OnClickListener {

	final AboutUSActivity activity;

	AboutUsFinishListener(AboutUSActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
