package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * Closes the feedback screen when the bound view is clicked.
 */
class CreateFeedBackFinishListener implements View.OnClickListener {
	final CreateFeedBackActivity activity;

	CreateFeedBackFinishListener(CreateFeedBackActivity paramCreateFeedBackActivity) {
		this.activity = paramCreateFeedBackActivity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
