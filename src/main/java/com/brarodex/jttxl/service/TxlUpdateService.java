package com.brarodex.jttxl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the daily alarm that JttxlService schedules: runs the address-book update thread.
 */
public class TxlUpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new TimedUpdateThread(this).start();
		return START_NOT_STICKY;
	}

}
