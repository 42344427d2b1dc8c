/*
 * Runs the SMS-store update for one type off the UI thread. It hands the returned status string to
 * SmsLibraryInfoListHandler as a one-entry map under "status".
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;
import java.util.Map;

class SmsLibraryInfoListLoadThread extends Thread {
	final SmsLibraryInfoListManager manager;
	Handler handler;
	private final int smsType;

	SmsLibraryInfoListLoadThread(SmsLibraryInfoListManager libraryInfoListManager, int typeId, boolean showDialog) {
		super();
		this.manager=libraryInfoListManager;
		this.smsType=typeId;
		// The handler is built in the constructor, so it binds to the caller's looper and
		// handleMessage runs on the constructing thread, not on this worker.
		this.handler = new SmsLibraryInfoListHandler(this, showDialog);
	}

	public void run() {
		Message mes = new Message();
		String status = RemoteDataUpdate.getInstance().updateSmsStore(this.manager.activity, smsType);
		Map<String, String> statusInfo = new HashMap<String, String>();
		statusInfo.put("status", status);
		mes.obj = statusInfo;
		handler.sendMessage(mes);
	}
}
