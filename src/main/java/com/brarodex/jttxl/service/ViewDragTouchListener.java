/*
 * Touch listener that passes every event to FloatingWindow.onTouch with the view stored at
 * construction.
 */
package com.brarodex.jttxl.service;

import android.view.MotionEvent;
import android.view.View;

import com.brarodex.app.jttxl.widget.FloatingWindow;

class ViewDragTouchListener implements View.OnTouchListener {
	private final View view;

	ViewDragTouchListener(View view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View touchedView, MotionEvent event) {
		FloatingWindow.onTouch(event, view);
		// Returning true consumes the event, so the touched view's own touch handling, clicks
		// included, doesn't run.
		return true;
	}
}
