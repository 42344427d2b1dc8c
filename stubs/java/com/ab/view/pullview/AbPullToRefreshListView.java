/*
 * Stand-in for andbase's com.ab.view.pullview.AbPullToRefreshListView (obfuscated jar): the pull
 * list whose refresh and load-more are com.ab.c.b tasks, run through the task pool com.ab.c.c.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.ab.c.b;
import com.ab.c.c;

public class AbPullToRefreshListView extends AbPullListView {

	private b refreshTask;
	private b loadTask;

	public AbPullToRefreshListView(Context context) {
		super(context);
	}

	public AbPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	/** The task run on a refresh. */
	public void a(b task) {
		refreshTask = task;
	}

	/** The task run on a load-more. */
	public void b(b task) {
		loadTask = task;
	}

	/** Ends a load-more: 1 when more rows may follow, 0 when there are no more. */
	public void a(int more) {
		setLoadState(more == 1 ? AbListViewFooter.MORE : AbListViewFooter.NO_MORE);
	}

	/** Ends a refresh with no rows: the footer shows the given text. */
	public void a(String message) {
		a();
		c().setNoMoreText(message);
	}

	/** Same as {@link #a(int)}. */
	public void setState(int more) {
		a(more);
	}

	/** Same as {@link #a()}: ends a refresh. */
	public void finishRefresh() {
		a();
	}

	@Override
	void onRefresh() {
		if (refreshTask != null) {
			c.a().a(refreshTask);
		}
	}

	@Override
	void onLoadMore() {
		if (loadTask != null) {
			c.a().a(loadTask);
		}
	}
}
