/*
 * Thread body that gives the service a handler on its own message loop.
 */
package com.brarodex.jttxl.service;

import android.os.Looper;

class LooperThreadRunnable implements Runnable {
	final JttxlService service;
	LooperThreadRunnable(JttxlService service)
	{
		this.service = service;
	}
	@Override
	public void run()
	{
		Looper.prepare();
		// Looper.prepare must come first, because a Handler built on a thread without a looper
		// throws. Looper.loop blocks until the loop quits.
		service.handler = new LooperMessageHandler(this);
		Looper.loop();
	}
}
