/*
 * Listener for MainPageActivity in which both the home-key and recent-apps callbacks have the same
 * effect: currentTab becomes 1.
 */
package com.brarodex.app.jttxl.activity.home;

import com.brarodex.jttxl.service.SystemDialogListener;

class ServiceCallbackAdapter implements SystemDialogListener {
	final MainPageActivity activity;
	
	ServiceCallbackAdapter(MainPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onHomeKey() {
		// 处理点击home键
		activity.currentTab = 1;
	}

	@Override
	public void onRecentApps() {
		// 处理点击recentApps键
		activity.currentTab = 1;
	}
}
