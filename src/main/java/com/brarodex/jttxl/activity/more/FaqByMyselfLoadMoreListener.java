/*
 * Refresh callback that posts message 1 to the fragment's handler, which starts a new my-questions
 * load task.
 */
package com.brarodex.jttxl.activity.more;

import com.brarodex.app.jttxl.widget.OnRefreshListener;

/** 我的问题(刷新时重新加载) */
class FaqByMyselfLoadMoreListener implements OnRefreshListener {
	final FaqByMyselfFragment fragment;

	FaqByMyselfLoadMoreListener(FaqByMyselfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.handler.sendEmptyMessage(1);
	}
}
