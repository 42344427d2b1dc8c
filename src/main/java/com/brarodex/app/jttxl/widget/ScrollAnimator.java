/*
 * Runnable that animates a PullToRefreshBase's vertical scroll from fromY to toY over 190 ms with
 * accelerate-decelerate easing. It reposts itself on the handler every 16 ms until it reaches toY
 * or is cancelled.
 */
package com.brarodex.app.jttxl.widget;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollAnimator implements Runnable {
	private long startTime;
	private final int fromY;
	private final int toY;
	private boolean running;
	private final Interpolator interpolator;
	private int currentY;
	private final Handler handler;
	final PullToRefreshBase pullView;

	public ScrollAnimator(PullToRefreshBase pullToRefreshBase,
			Handler handler, int fromY, int toY) {
		super();
		pullView = pullToRefreshBase;
		running = true;
		startTime = -1;
		currentY = -1;
		this.handler = handler;
		this.fromY = fromY;
		this.toY = toY;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public void cancel() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {

		// The first run only records the start time and does not move the view.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Scales elapsed time to 0..1000 over 190 ms: 95 ms gives 95000 / 190 = 500, which
			// eases to 0.5, so the view sits halfway between fromY and toY.
			long normalizedTime = 1000
					* (System.currentTimeMillis() - startTime);
			normalizedTime = Math.max(
					Math.min(normalizedTime / 190L, 1000L), 0L);

			// After 190 ms the progress is clamped to 1000, so deltaY equals fromY - toY and
			// currentY lands exactly on toY.
			final int deltaY = Math.round((this.fromY - this.toY)
					* this.interpolator.getInterpolation(normalizedTime / 1000f));
			this.currentY = this.fromY - deltaY;
			pullView.setScrollPosition(currentY);
		}
		// Stops reposting once cancelled or once the target has been reached.
		if (running && toY != currentY) {
			handler.postDelayed(this, 16);
		}
	}
}
