/*
 * Syncs the SMS type list from the network off the UI thread. It posts the returned status,
 * wrapped in a map under "status", to SmsLibraryListHandler.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

class SmsLibraryListLoadThread extends Thread {
	Handler handler;
	final SmsLibraryListManager manager;

	SmsLibraryListLoadThread(SmsLibraryListManager smsLibraryListManager, boolean showDialog) {
		this.manager=smsLibraryListManager;
		// Creating the handler here binds it to the caller's looper, so the result is handled on
		// that thread.
		this.handler = new SmsLibraryListHandler(this, showDialog);
	}

	public void run() {
		Message mes = new Message();
		String status = RemoteDataUpdate.getInstance().syncSmsTypes(this.manager.activity);
		Map<String, String> statusInfo = new HashMap<String, String>();
		statusInfo.put("status", status);
		mes.obj = statusInfo;
		handler.sendMessage(mes);
	}
}
