/*
 * Timer task that advances the pattern view's state and then asks for a redraw; postInvalidate is
 * used because TimerTask runs off the UI thread.
 */
package com.brarodex.jttxl.activity.ninebox;

import java.util.TimerTask;

class RedrawTask extends TimerTask {
	final LocusPassWordView passwordView;

	RedrawTask(LocusPassWordView view) {
		this.passwordView = view;
	}

	@Override
	public void run() {
		passwordView.updateState();
		passwordView.postInvalidate();
	}
}
