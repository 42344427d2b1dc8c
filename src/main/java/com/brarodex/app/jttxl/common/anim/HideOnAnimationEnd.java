/*
 * Animation listener that removes a view from the layout when the animation it listens to
 * finishes.
 */
package com.brarodex.app.jttxl.common.anim;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
    final AnimationHelper helper;
    
    private View view;

    public HideOnAnimationEnd(AnimationHelper animationhelper, View view) {
    	this.helper = animationhelper;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE frees the view's layout space as well as hiding it. The repeat and start callbacks
        // do nothing.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
