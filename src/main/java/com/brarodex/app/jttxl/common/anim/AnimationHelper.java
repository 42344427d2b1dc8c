package com.brarodex.app.jttxl.common.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Shows and hides views with a short animation. The last argument picks the kind: 1 unfolds or
 * folds the view from its top edge, 2 fades it.
 */
public class AnimationHelper {

	private Animation create(boolean in, int kind) {
		if (kind == 1) {
			return in ? new ScaleAnimation(1f, 1f, 0f, 1f) : new ScaleAnimation(1f, 1f, 1f, 0f);
		}
		return in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
	}

	private void start(View view, Animation animation, long duration, long startOffset) {
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		view.startAnimation(animation);
	}

	/** The view is gone once the animation ends. */
	public void hideWithAnimation(View view, long duration, long startOffset, int kind) {
		Animation animation = create(false, kind);
		animation.setAnimationListener(new HideOnAnimationEnd(this, view));
		start(view, animation, duration, startOffset);
	}

	public void showWithAnimation(View view, long duration, long startOffset, int kind) {
		view.setVisibility(View.VISIBLE);
		start(view, create(true, kind), duration, startOffset);
	}

	public void expand(View view, int duration, int startOffset, int kind) {
		showWithAnimation(view, duration, startOffset, kind);
	}
}
