/*
 * Single-method contract for attaching an empty-state view to a content view.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;

public interface EmptyViewSetter {

	public abstract void attachEmptyView(View view);
}
