/*
 * PullToRefreshBase calls this right after a released pull starts refreshing.
 */
package com.brarodex.app.jttxl.widget;

public interface OnRefreshListener {
	void onRefresh();
}
