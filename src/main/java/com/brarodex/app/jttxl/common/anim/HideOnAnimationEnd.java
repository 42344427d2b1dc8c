package com.brarodex.app.jttxl.common.anim;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
    final AnimationHelper helper;
    
    private View view;

    public HideOnAnimationEnd(AnimationHelper animationhelper, View view1) {
    	this.helper = animationhelper;
        view = view1;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
