/*
 * Single no-argument callback used to request that more items be loaded.
 */
package com.brarodex.app.jttxl.widget;

public interface OnLoadMoreListener {

	void onLoadMore();

}
