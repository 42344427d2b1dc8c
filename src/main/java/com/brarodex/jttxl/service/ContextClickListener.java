/*
 * Click listener that removes the floating view with the context given at construction, whichever
 * view was clicked.
 */
package com.brarodex.jttxl.service;

import android.content.Context;
import android.view.View;

import com.brarodex.app.jttxl.widget.FloatingWindow;

class ContextClickListener implements View.OnClickListener {
	private final Context context;

	ContextClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		FloatingWindow.removeFloatView(context);
	}
}
