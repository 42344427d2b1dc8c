/*
 * Turns contact photo loading in the adapter on or off by scroll state. Photos are off while
 * touch-scrolling or flinging. When the list goes idle, photos are turned back on and the list is
 * redrawn so the visible rows get them.
 */
package com.brarodex.jttxl.activity.dial;

import android.widget.AbsListView;

// 设置拨号页面滚动监听器
class DialScrollListener implements AbsListView.OnScrollListener {
	final DialActivity activity;

	DialScrollListener(DialActivity dialActivity) {
		this.activity = dialActivity;
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		// Android's states are 0 idle, 1 touch scroll and 2 fling.
		switch (scrollState) {
		case 1:
			activity.contactAdapter.setShowPhoto(false);

			break;
		case 0:
			activity.contactAdapter.setShowPhoto(true);
			activity.contactAdapter.notifyDataSetChanged();
			break;
		case 2:
			activity.contactAdapter.setShowPhoto(false);
			activity.handler.sendEmptyMessage(1);
			break;
		}
		// A fling therefore sends handler message 1 twice, once in the switch and once here.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
			activity.handler.sendEmptyMessage(1);
	}
}
