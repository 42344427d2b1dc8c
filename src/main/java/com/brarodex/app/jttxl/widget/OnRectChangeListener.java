/*
 * Callback interface whose single method onRectChange receives four int values.
 */
package com.brarodex.app.jttxl.widget;

/**
 * 宽度高度改变监听接口
 * 
 *
 */
public interface OnRectChangeListener {

	public void onRectChange(int l, int t, int r, int b);
}
