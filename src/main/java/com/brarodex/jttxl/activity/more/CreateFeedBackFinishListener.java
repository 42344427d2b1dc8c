/*
 * Click handler that closes the feedback form by finishing its activity, dropping any unsent
 * input.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class CreateFeedBackFinishListener implements View.OnClickListener {
	final CreateFeedBackActivity activity;

	CreateFeedBackFinishListener(CreateFeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
