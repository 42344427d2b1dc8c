/*
 * Finishes a drawer slide. It locks the drawer while its animation runs. When the animation ends,
 * it fixes the end position with layout margins that match currentState, unlocks the drawer and
 * reports the state to drawerCallback, if one is set.
 */
package com.brarodex.app.jttxl.widget;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class DrawerAnimationListener implements Animation.AnimationListener {
	final DrawerLayoutA drawer;

	DrawerAnimationListener(DrawerLayoutA drawer) {
		this.drawer = drawer;
	}

	public void onAnimationEnd(Animation animation) {
		// A view animation changes only where the drawer is drawn; clearing it and then setting
		// margins makes the end position its real layout position.
		drawer.clearAnimation();
		RelativeLayout.LayoutParams layoutParams;
		if (DrawerLayoutA.edgeStates[0] == drawer.currentState) {
			layoutParams = new RelativeLayout.LayoutParams(drawer.getLayoutParams());
			layoutParams.leftMargin = 0;
			layoutParams.rightMargin = 0;
			drawer.setLayoutParams(layoutParams);
		} else if (DrawerLayoutA.edgeStates[1] == drawer.currentState) {
			layoutParams = new RelativeLayout.LayoutParams(drawer.getLayoutParams());
			layoutParams.leftMargin = (int) (drawer.getWidth() - drawer.visibleWidth);
			layoutParams.rightMargin = -(int) (drawer.getWidth() - drawer.visibleWidth);
			drawer.setLayoutParams(layoutParams);
		}
		// Any other state keeps the current margins but still unlocks the drawer and notifies the
		// callback.
		drawer.locked = false;
		if(drawer.drawerCallback != null) {
			drawer.drawerCallback.onItemPositionChanged(drawer.currentState);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		drawer.locked = true;
	}
}
