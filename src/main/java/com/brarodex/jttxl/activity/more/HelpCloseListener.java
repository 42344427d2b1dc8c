/*
 * Finishes HelpActivity when its close view is clicked.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {

	final HelpActivity activity;
	
	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
