/*
 * Turns each SMS content change into message 2 on service.handler, which LooperMessageHandler
 * dispatches to clearEnterpriseDataOnSms.
 */
package com.brarodex.jttxl.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class SmsContentObserver extends ContentObserver {
	final JttxlService service;

	SmsContentObserver(JttxlService service, Handler handler)
	{
		super(handler);
		this.service = service;
	}
	@Override
	public void onChange(boolean selfChange)
	{
		Log.i("JttxlService", "smsObserver");
		// Dropping a pending message 2 before sending a new one collapses repeated changes into a
		// single queued run.
		service.handler.removeMessages(2);
		service.handler.sendEmptyMessage(2);
		super.onChange(selfChange);
	}
}
