/*
 * Refresh callback that posts message 1 to the fragment's handler, which runs a new all-questions
 * load with action type "1".
 */
package com.brarodex.jttxl.activity.more;

import com.brarodex.app.jttxl.widget.OnRefreshListener;

/** 全部问题(刷新时重新加载) */
class FaqByAllLoadMoreListener implements OnRefreshListener {
	final FaqByAllFragment fragment;

	FaqByAllLoadMoreListener(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.handler.sendEmptyMessage(1);
	}
}
