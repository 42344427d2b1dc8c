/*
 * Base for pull-to-refresh wrappers around an AbsListView. It wraps the list in a FrameLayout that
 * takes the remaining space and registers itself as the list's scroll listener in every
 * constructor. It answers the base class's readiness checks by testing whether the list is at its
 * top or bottom edge. onScroll calls the OnLoadMoreListener when the last item comes into view, at
 * most once per distinct first-visible position, and forwards every scroll callback to an optional
 * external listener. measureChild places an empty view in the same frame as the list.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 继承于PullToRefreshBase 是继承容器进行了拉动动作扩展
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends
		PullToRefreshBase<T> implements AbsListView.OnScrollListener {

	private FrameLayout foot;
	/**
	 * Starts at -1 so the first time the end is reached always triggers a load.
	 */
	private int lastPosition = -1;
	private View emptyView;
	private AbsListView.OnScrollListener externalScrollListener;
	private OnLoadMoreListener lastItemListener;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		this.refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
		this.refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.refreshableView.setOnScrollListener(this);
	}

	@Override
	protected void addContentView(Context context, T refreshableView) {
		this.foot = new FrameLayout(context);
		// -1 is MATCH_PARENT, so the list fills the frame.
		this.foot.addView(refreshableView, -1, -1);
		// Zero height with weight 1 makes the frame take whatever height the LinearLayout has
		// left.
		addView(this.foot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
	}

	// 设置列表为空时显示的视图
	public final void measureChild(View view) {
		// The previous empty view is removed first. The new one is detached from any old parent,
		// because a view can have only one parent. Passing null just clears the empty view.
		if (this.emptyView != null)
			this.foot.removeView(this.emptyView);
		if (view != null) {
			ViewParent v = view.getParent();
			if ((v != null) && ((v instanceof ViewGroup)))
				((ViewGroup) v).removeView(view);
			this.foot.addView(view, -1, -1);
		}
		this.emptyView = view;

		// Lists implementing EmptyViewSetter receive the view through their own method instead of
		// setEmptyView.
		if ((this.refreshableView instanceof EmptyViewSetter))
			((EmptyViewSetter) this.refreshableView).attachEmptyView(view);
		else
			this.refreshableView.setEmptyView(view);
	}

	public final void setExternalScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.externalScrollListener = onScrollListener;
	}

	public final void setLastItemListener(OnLoadMoreListener lastItemListener) {
		this.lastItemListener = lastItemListener;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return updatePullOffset();
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isPullAllowed();
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// For example, first 10, visible 5 and total 15 reach the end and call onLoadMore. Further
		// scroll events with first still 10 do not call it again.
		if ((this.lastItemListener != null) && (visibleItemCount > 0)
				&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
			if (firstVisibleItem != this.lastPosition) {
				lastPosition = firstVisibleItem;
				this.lastItemListener.onLoadMore();
			}
		}
		if (this.externalScrollListener != null)
			this.externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.externalScrollListener != null)
			this.externalScrollListener.onScrollStateChanged(view, scrollState);
	}

	/**
	 * Ready when the list is empty, or when position 0 is showing and its top is at or below the
	 * list's top.
	 */
	private boolean updatePullOffset() {
		boolean result = false;
		if (this.refreshableView.getCount() == 0) {
			result = true;
		} else {
			View firstVisibleChild;
			if ((this.refreshableView.getFirstVisiblePosition() == 0)
					&& ((firstVisibleChild = this.refreshableView.getChildAt(0)) != null)) {
				result = firstVisibleChild.getTop() >= this.refreshableView.getTop();
			}
		}
		return result;
	}

	/**
	 * Ready when the list is empty, or when the last position is showing and its bottom is at or
	 * above the list's bottom. For example, count 20 with first 15 and last 19 checks child index
	 * 4.
	 */
	private boolean isPullAllowed() {
		boolean result = false;
		int listLength = this.refreshableView.getCount();
		int lastVisiblePosition = this.refreshableView.getLastVisiblePosition();
		if (listLength == 0) {
			result = true;
		} else {
			View lastVisibleChild;
			if (lastVisiblePosition == listLength - 1) {
				int listPosition = lastVisiblePosition - this.refreshableView.getFirstVisiblePosition();
				if ((lastVisibleChild = this.refreshableView.getChildAt(listPosition)) != null) {
					result = lastVisibleChild.getBottom() <= this.refreshableView.getBottom();
				}
			}
		}
		return result;
	}
}
