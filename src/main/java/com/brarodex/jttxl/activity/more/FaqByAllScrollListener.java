/*
 * Scroll listener for the all-questions list that only logs scroll states. When scrolling stops,
 * it logs whether the top or the bottom was reached.
 */
package com.brarodex.jttxl.activity.more;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/** 全部问题(滚动条监听) */
class FaqByAllScrollListener implements OnScrollListener {
	final FaqByAllFragment fragment;

	FaqByAllScrollListener(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Per-frame scroll callbacks are ignored.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 滚动状态变化时记录是否到达顶部或底部 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当屏幕停止滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// The top test runs first, so a short list showing all its rows, say three, logs only
			// the top message.
			Log.i(fragment.tag, "SCROLL_STATE_IDLE");
			// 滚动到顶部或底部
			if (view.getFirstVisiblePosition() == 0) {
				Log.i(fragment.tag, "判断滚动到顶部");
			} else if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.i(fragment.tag, "判断滚动到底部");
				Log.e("", "--------判断滚动到底部-------");
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			Log.i(fragment.tag, "SCROLL_STATE_FLING");
			break;
		}
	}
}
