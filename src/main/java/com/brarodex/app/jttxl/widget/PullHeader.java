package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Contract for a refresh indicator's states: pull, release, refreshing, complete, reset.
 */
public interface PullHeader {

	/**
	 * init
	 */
	public void init(Context context, AttributeSet attrs);

	/**
	 * pull to refresh
	 */
	public void pullToRefresh();

	/**
	 * release to refresh
	 */
	public void releaseToRefresh();

	/**
	 * show refreshing
	 */
	public void showRefreshing();

	/**
	 * show complete
	 */
	public void showComplete();

	/**
	 * reset
	 */
	public void reset();

}
