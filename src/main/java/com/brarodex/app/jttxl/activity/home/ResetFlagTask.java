/*
 * Runnable that sets the activity's exitPending flag back to false when run.
 */
package com.brarodex.app.jttxl.activity.home;

// 重置退出标识线程
class ResetFlagTask implements Runnable {
	final MainPageActivity activity;

	ResetFlagTask(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
