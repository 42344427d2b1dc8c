/*
 * Receives the status of a background SMS-store update on the thread that created the handler. It
 * closes any showing progress dialog and then acts on the status string.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class SmsLibraryInfoListHandler extends Handler {
	final SmsLibraryInfoListLoadThread loadThread;
	private final boolean showDialog;

	SmsLibraryInfoListHandler(SmsLibraryInfoListLoadThread t, boolean showDialog) {
		this.loadThread=t;
		this.showDialog=showDialog;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);				
		if(loadThread.manager.progressDialog!=null&&loadThread.manager.progressDialog.isShowing()){
			loadThread.manager.progressDialog.cancel();
		}
		Map<String, String> resultMap = (Map<String, String>) msg.obj;
		// An empty status means success and triggers onDataRefresh. The special error code opens
		// the account-disabled dialog. Any other text appears as an HTML dialog only if showDialog
		// was set. A null status becomes "null" and is treated as an error.
		String status = ("" + resultMap.get("status")).trim();
		if ("".equals(status)) {
			loadThread.manager.activity.onDataRefresh("getLibraryInfoListInfoFromNet");
		} else if ("___errorCode:99".equals(status)) {
			LocalDataInitializer.showAccountDisabledDialog(loadThread.manager.activity);
		}else {
			UiUtils.showHtmlDialogIf(showDialog, status, loadThread.manager.activity);
		}
	}
}
