package com.brarodex.jttxl.activity.dial;

import android.view.View;
import android.view.animation.Animation;

// 动画监听
class DialAnimationListener implements Animation.AnimationListener {
	final DialActivity activity;

	DialAnimationListener(DialActivity dialActivity) {
		activity = dialActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The tabs are hidden only once the animation ends, and then the keypad slides out.
		activity.tabLayout.setVisibility(View.GONE);
		activity.slideOutKeypad();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
