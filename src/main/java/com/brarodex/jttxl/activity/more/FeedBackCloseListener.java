/*
 * Finishes FeedBackActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class FeedBackCloseListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
