/*
 * Runnable that calls refreshNotice on the given MainPageActivity whenever it runs.
 */
package com.brarodex.app.jttxl.activity.home;

// 刷新通知线程
class MainPageRefreshTask implements Runnable {

	final MainPageActivity activity;

	MainPageRefreshTask(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshNotice();
	}
}
