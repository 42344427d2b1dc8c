/*
 * A TextView that always reports itself as focused and ignores focus and window-focus losses, so
 * TextView's marquee scrolling keeps running when the view or its window is not really focused.
 * Its run method is empty.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView implements Runnable {

	private String tag = "MarqueeTextView";

	private boolean isScrolling = false;
	private boolean isPaused = false;
	private int step = 1;

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context) {
		super(context);
	}

	/**
	 * 始终报告已获取焦点，使文字可以跑马灯滚动
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Only focus gains reach TextView; a loss is swallowed so the marquee is not stopped.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Likewise, only gaining window focus is passed on.
		if (hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}

	@Override
	public void run() {
	}

}
