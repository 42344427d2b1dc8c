/*
 * Click handler that hides the update screen's content layout and starts a new UpdateDownloadTask
 * to fetch and install the update package.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class StartUpdateClickListener implements View.OnClickListener {
	final SysUpdateActivity activity;
	
	StartUpdateClickListener(final SysUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.contentLayout.setVisibility(View.GONE);// 隐藏按钮，屏蔽掉
		final UpdateDownloadTask updateTask = new UpdateDownloadTask(this.activity);
		updateTask.execute("");
	}
}
