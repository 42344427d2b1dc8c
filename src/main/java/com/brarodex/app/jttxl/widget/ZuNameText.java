/*
 * TextView that always reports itself as focused, so behaviour that checks focus, such as marquee
 * scrolling, acts as if it has focus.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZuNameText extends TextView {

	public ZuNameText(Context context) {
		super(context);
	}

	public ZuNameText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZuNameText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect prev) {
		super.onFocusChanged(focused, direction, prev);
	}

}
