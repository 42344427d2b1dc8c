/*
 * Runnable that passes its owner's service context to AppManager.killBackgroundApps when it runs.
 */
package com.brarodex.jttxl.service;

import com.brarodex.app.jttxl.util.AppManager;

class CallPhotoRunnable implements Runnable {
	final CallStateListener owner;

	CallPhotoRunnable(CallStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppManager.killBackgroundApps(owner.service.context);
	}
}
