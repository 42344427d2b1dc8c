/*
 * Stand-in for andbase's com.ab.view.pullview.AbPullListView (obfuscated jar): a ListView with a
 * pull-down-to-refresh header (list position 0) and a load-more footer, reporting to a
 * com.ab.view.listener.d.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ab.view.listener.d;

public class AbPullListView extends ListView implements AbsListView.OnScrollListener {

	private final AbListViewHeader header;
	private final AbListViewFooter footer;
	private d listener;
	private boolean pullEnabled = true;
	private boolean loadEnabled = true;
	private boolean refreshing;
	private float lastY = -1;

	public AbPullListView(Context context) {
		this(context, null);
	}

	public AbPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new AbListViewHeader(context);
		footer = new AbListViewFooter(context);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setOnScrollListener(this);
	}

	/** Turns pull-down refresh on or off. */
	public void a(boolean enabled) {
		pullEnabled = enabled;
		if (!enabled) {
			header.setVisibleHeight(0);
		}
	}

	/** Turns load-more on or off. */
	public void b(boolean enabled) {
		loadEnabled = enabled;
		footer.setShown(enabled);
	}

	public AbListViewHeader b() {
		return header;
	}

	public AbListViewFooter c() {
		return footer;
	}

	public void a(d listener) {
		this.listener = listener;
	}

	/** Ends a refresh: the header closes again. */
	public void a() {
		refreshing = false;
		header.setState(0);
		header.setVisibleHeight(0);
		footer.setState(AbListViewFooter.MORE);
	}

	/** Opens the header and starts a refresh, as a pull past the header's height does. */
	void startRefresh() {
		if (refreshing || !pullEnabled) {
			return;
		}
		refreshing = true;
		header.setState(2);
		header.setVisibleHeight(header.fullHeight);
		onRefresh();
	}

	void startLoadMore() {
		if (!loadEnabled || refreshing || footer.state != AbListViewFooter.MORE) {
			return;
		}
		footer.setState(AbListViewFooter.LOADING);
		onLoadMore();
	}

	void onRefresh() {
		if (listener != null) {
			listener.a();
		}
	}

	void onLoadMore() {
		if (listener != null) {
			listener.b();
		}
	}

	void setLoadState(int state) {
		footer.setState(state);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY < 0) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int shown = header.getVisibleHeight();
			if (pullEnabled && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || dy > 0)) {
				header.setVisibleHeight(shown + (int) (dy / 2));
				header.setState(header.getVisibleHeight() >= header.fullHeight ? 1 : 0);
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && header.getVisibleHeight() > 0) {
				if (header.getVisibleHeight() >= header.fullHeight) {
					startRefresh();
				} else {
					header.setVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			startLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
