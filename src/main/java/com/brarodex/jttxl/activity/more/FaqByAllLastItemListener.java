/*
 * Load-more callback for the all-questions pull list that only writes a log line, so reaching the
 * last item fetches no further data.
 */
package com.brarodex.jttxl.activity.more;

import android.util.Log;

import com.brarodex.app.jttxl.widget.OnLoadMoreListener;

/** 全部问题(滚动到最后一项时只记录日志) */
class FaqByAllLastItemListener implements OnLoadMoreListener {
	final FaqByAllFragment fragment;

	FaqByAllLastItemListener(FaqByAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		Log.e("", "--------setOnLastItemVisibleListener-------");
	}
}
