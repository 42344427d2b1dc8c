/*
 * Hides the activity's keypad panel once an animation ends, then has the activity slide its tabs
 * in; start and repeat events do nothing.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	
	final DialActivity activity;
	
	AnimationEndListener(DialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		activity.keypadPanel.setVisibility(View.GONE);
		activity.slideInTabs();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
