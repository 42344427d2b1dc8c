/*
 * Vertical layout that wraps a content view with a header, a footer or both, kept out of sight by
 * negative padding. Subclasses supply the content and report whether it sits at its top or bottom
 * edge. When a vertical drag starts at an allowed edge, this layout intercepts it and scrolls
 * itself by half the finger travel. Past the header's height it switches to the release state.
 * Releasing there starts refreshing, keeps the header in view and calls the refresh listener; any
 * other release scrolls back. onRefreshComplete resets the views and scrolls back through the
 * ScrollAnimator.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarodex.a.jttxl.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Minimum vertical travel in pixels before a move counts as a pull.
	 */
	private int touchSlop;
	private float startX;
	/**
	 * startY is set on press; lastY follows the finger once pulling. The scroll offset is always
	 * derived from startY - lastY.
	 */
	private float lastY;
	private float startY;
	/**
	 * Created on the thread that builds the view and used to post ScrollAnimator frames.
	 */
	private final Handler handler = new Handler();

	/**
	 * Set when onInterceptTouchEvent accepts a pull, and cleared on release, cancel or reset.
	 */
	private boolean pulling = false;
	private boolean enabled = true;
	/**
	 * When true, every touch is swallowed while a refresh runs, so the content cannot be scrolled.
	 */
	private boolean pullEnabled = true;
	// 1: pull down (header), 2: pull up (footer), 3: both
	private int mode = 1;
	// 0: pulling, 1: release to refresh, 2 and 3: refreshing
	private int state = 0;
	/**
	 * The active side, 1 for the header and 2 for the footer. In mode 3 it stays 0 until the first
	 * pull sets it from that pull's direction.
	 */
	private int currentMode;

	private ScrollAnimator scroller;
	private OnRefreshListener refreshListener;
	private RefreshHeader headerView;
	private RefreshHeader footerView;

	/**
	 * Height of the header or footer. In mode 3 the footer's height overwrites the header's, so
	 * both sides use the footer height.
	 */
	private int pullHeight;

	T refreshableView;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, int mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Measures a view before any layout pass so its natural height is known. A positive fixed
	 * height is measured exactly; otherwise the height is left unspecified.
	 */
	private void measureChild(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent size of 0 with no padding gives the child no width limit from this layout.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.getTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);

		// Attribute index 3 gives the mode, 2 the header and footer text colour, 1 this layout's
		// background and 0 the content background.
		if (a.hasValue(3)) {
			mode = a.getInteger(3, 1);
		}

		// The content is added first, so the header can be inserted above it at index 0 and the
		// footer appended below it.
		refreshableView = createContentView(context, attrs);
		addContentView(context, refreshableView);

		if (mode == 1 || mode == 3) {
			headerView =  new RefreshHeader(context, 1, "松手更新", "下拉更新", "更新中...");
			addView(headerView, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Measure header view to get the pull height
			measureChild(headerView);
			// Measured now because the padding set further down needs this height before the first
			// layout.
			pullHeight = headerView.getMeasuredHeight();
		}
		if (mode == 2 || mode == 3) {
			footerView =  new RefreshHeader(context, 2, "松手更新", "上拉更新", "更新中...");
			addView(footerView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Measure footer view to get the pull height
			measureChild(footerView);
			pullHeight = footerView.getMeasuredHeight();
		}

		if (a.hasValue(2)) {
			int color = a.getColor(2, Color.BLACK);
			if(headerView != null)
				headerView.setTextColor(color);
			if(footerView != null)
				footerView.setTextColor(color);
		}

		if (a.hasValue(1)) {
			int bgResId = a.getResourceId(1, -1);
			setBackgroundResource(bgResId);
		}

		if (a.hasValue(0)) {
			int bgResId = a.getResourceId(0, -1);
			refreshableView.setBackgroundResource(bgResId);
		}
		a.recycle();

		// Hide header and footer outside the visible area
		switch (mode) {
			case 2:
				setPadding(0, 0, 0, -pullHeight);
				break;
			case 3:
				setPadding(0, -pullHeight, 0, -pullHeight);
				break;
			case 1:
			default:
				setPadding(0, -pullHeight, 0, 0);
				break;
		}

		// In mode 3 the side is not known yet; onInterceptTouchEvent sets it when a pull begins.
		if (mode != 3) {
			currentMode = mode;
		}
	}

	/**
	 * Scrolls by half the finger travel and switches between the pull state and the release state.
	 * The header takes only negative offsets and the footer only positive ones. Returns true if
	 * the state or the scroll changed.
	 */
	private boolean updatePullOffset() {
		boolean changedState = false;
		final int oldScrollValue = getScrollY();
		int offset = 0;
		switch (currentMode) {
			case 2:
				// Footer example: startY 500 and lastY 300 give max(200, 0) / 2 = 100, so the
				// layout scrolls 100px down to show the footer. A downward drag gives 0.
				offset = Math.round(Math.max(startY - lastY, 0.0F) / 2.0F);
				break;
			case 1:
			default:
				offset = Math.round(Math.min(startY - lastY, 0.0F) / 2.0F);
				break;
		}
		setScrollPosition(offset);

		if (offset != 0) {
			// Header example with pullHeight 60: startY 100 and lastY 300 give -100, and |-100| >
			// 60 enters the release state. Dragging back to lastY 200 gives -50, which returns it
			// to the pull state.
			if (this.state == 0 && pullHeight < Math.abs(offset)) {
				state = 1;
				changedState = true;
				switch (currentMode) {
					case 1:
						headerView.showReleaseState();
						break;
					case 2:
						footerView.showReleaseState();
						break;
				}
			} else if (state == 1 && pullHeight >= Math.abs(offset)) {
				state = 0;
				changedState = true;
				switch (currentMode) {
					case 1:
						headerView.showPullState();
						break;
					case 2:
						footerView.showPullState();
						break;
				}
			}
		}

		// Compares the scroll before this call with the new offset.
		return changedState || (oldScrollValue != offset);
	}

	protected final void setScrollPosition(int value) {
		scrollTo(0, value);
	}

	private boolean isPullAllowed() {
		boolean allowed = false;
		switch (mode) {
			case 1:
				allowed = this.isReadyForPullDown();
				break;
			case 2:
				allowed = this.isReadyForPullUp();
				break;
			case 3:
				allowed = this.isReadyForPullUp() || this.isReadyForPullDown();
				break;
		}
		return allowed;
	}

	protected void addContentView(Context context, T contentView) {
		addView(contentView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0F));
	}

	public final void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void setPullEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	/**
	 * Cancels any running animation first, so two animators never drive the scroll at once.
	 * Nothing is started if the layout is already at y.
	 */
	protected final void smoothScrollTo(final int y) {
		if (scroller != null) {
			scroller.cancel();
		}

		if (getScrollY() != y) {
			scroller = new ScrollAnimator(this, handler, getScrollY(), y);
			handler.post(scroller);
		}
	}

	/**
	 * Marks the layout refreshing and shows the loading state on every indicator that exists. With
	 * init set, it scrolls so the active indicator is fully visible: -pullHeight for the header
	 * and +pullHeight otherwise.
	 */
	protected void startRefreshing(boolean init) {
		state = 2;
		if (headerView != null) {
			headerView.showLoadingState();
		}
		if (footerView != null) {
			footerView.showLoadingState();
		}
		if (init) {
			smoothScrollTo(currentMode == 1 ? -pullHeight : pullHeight);
		}
	}

	protected abstract T createContentView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getContentView() {
		return refreshableView;
	}

	/**
	 * startRefreshing sets only state 2, but state 3 also counts as refreshing.
	 */
	public final boolean isRefreshing() {
		return state == 2 || state == 3;
	}

	/**
	 * Call when the refresh work has finished. If the layout is already idle, nothing happens.
	 */
	public final void onRefreshComplete() {
		if (state != 0) {
			reset();
		}
	}

	protected void reset() {
		state = 0;
		pulling = false;
		if (headerView != null) {
			headerView.resetState();
		}
		if (footerView != null) {
			footerView.resetState();
		}
		smoothScrollTo(0);
	}

	/**
	 * Returning true takes the rest of the gesture away from the content view. Pulling is decided
	 * here, and onTouchEvent then moves the layout.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!enabled) {
			return false;
		}

		// While refreshing with pullEnabled set, touches never reach the content.
		if (isRefreshing() && pullEnabled) {
			return true;
		}

		int action = event.getAction();
		// Release or cancel always ends the pull and leaves the event to the children.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			pulling = false;
			return false;
		}
		// Once a pull has started, every later move is intercepted without further checks.
		if (action != MotionEvent.ACTION_DOWN && pulling) {
			return true;
		}

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isPullAllowed()) {
					lastY = startY = event.getY();
					startX = event.getX();
					pulling = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isPullAllowed()) {
					final float y = event.getY(), diff, oppositeDiff, absDiff;
					diff = y - lastY;
					absDiff = Math.abs(diff);
					oppositeDiff = Math.abs(event.getX() - startX);

					// The move must exceed touchSlop and be more vertical than horizontal,
					// measured against the press point. For example, 30px down and 10px sideways
					// with a slop of 8 counts as a pull.
					if (absDiff > touchSlop && absDiff > oppositeDiff) {
						if ((mode == 1 || mode == 3)
								&& diff >= 0.0001f
								&& isReadyForPullDown()) {
							// Only lastY moves here while startY stays at the press point, so the
							// first offset already includes the travel up to this point.
							lastY = y;
							pulling = true;
							if (mode == 3) {
								currentMode = 1;
							}
						} else if ((mode == 2 || mode == 3)
								&& diff <= 0.0001f
								&& isReadyForPullUp()) {
							lastY = y;
							pulling = true;
							if (mode == 3) {
								currentMode = 2;
							}
						}
					}
				}
				break;
		}
		return pulling;
	}

	@Override
	public void setLongClickable(boolean z) {
		getContentView().setLongClickable(z);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!enabled) {
			return false;
		}

		if (isRefreshing() && pullEnabled) {
			return true;
		}

		// A press that starts on a screen edge is not handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true on press, when a pull is possible, makes later moves come here if
				// no child took the gesture.
				if (isPullAllowed()) {
					lastY = startY = event.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (pulling) {
					lastY = event.getY();
					updatePullOffset();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					// A release in the release state refreshes only if a listener is set;
					// otherwise, or before the threshold, the layout scrolls back to 0.
					if (state == 1 && refreshListener != null) {
						startRefreshing(true);
						refreshListener.onRefresh();
					} else {
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return false;
	}
}
