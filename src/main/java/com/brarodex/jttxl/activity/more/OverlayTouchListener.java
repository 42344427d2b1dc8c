/*
 * Touch handler on the guide overlay that removes the overlay from the window manager on the first
 * press or drag.
 */
package com.brarodex.jttxl.activity.more;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchListener implements android.view.View.OnTouchListener {
	final UserInfoActivity activity;

	OverlayTouchListener(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
			try {
				// Once the view is gone, removeView throws on later touches; the exception is
				// swallowed so those touches do nothing.
				this.activity.windowManager.removeView(this.activity.guideView);
			} catch (final Exception e) {
			}
		}
		// Returning true consumes every touch, so nothing beneath the overlay receives it.
		return true;
	}
}
