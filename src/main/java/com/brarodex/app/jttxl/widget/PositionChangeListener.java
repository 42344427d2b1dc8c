/*
 * DrawerAnimationListener calls it with drawer.currentState once the drawer's slide animation has
 * ended.
 */
package com.brarodex.app.jttxl.widget;

public interface PositionChangeListener {
	/**
	 * 获取Drawer关闭或打开的状态
	 */
	public void onItemPositionChanged(int i);
}
