/*
 * Turns each content change into message 0 on service.handler, which LooperMessageHandler
 * dispatches to recordCardChange.
 */
package com.brarodex.jttxl.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class JttxlContentObserver extends ContentObserver {
	final JttxlService service;

	JttxlContentObserver(JttxlService service, Handler handler)
	{
		super(handler);
		this.service = service;
	}
	@Override
	public void onChange(boolean selfChange)
	{
		Log.i("JttxlService", "ContentObserver");
		// Removing a pending message 0 before sending a new one folds a burst of changes into one
		// queued update.
		service.handler.removeMessages(0);
		service.handler.sendEmptyMessage(0);
		super.onChange(selfChange);
	}
}
