/*
 * Handles the result of the SMS type sync on the creating thread and first closes the progress
 * dialog. On an empty status it re-runs queryAll and reports success through onNetResult. On the
 * special code it shows the account-disabled notice. Otherwise it shows the status as a dialog
 * when requested, plus a toast.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.Map;

class SmsLibraryListHandler extends Handler {
	final SmsLibraryListLoadThread loadThread;
	private final boolean showDialog;

	SmsLibraryListHandler(SmsLibraryListLoadThread t, boolean showDialog) {
		this.loadThread=t;
		this.showDialog=showDialog;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);				
		if(loadThread.manager.progressDialog!=null&&loadThread.manager.progressDialog.isShowing()){
			loadThread.manager.progressDialog.cancel();
		}
		Map<String, String> resultMap = (Map<String, String>) msg.obj;
		// A null status turns into the text "null" here, so it takes the error branch.
		String status = ("" + resultMap.get("status")).trim();
		if ("".equals(status)) {
			loadThread.manager.queryAll();
			loadThread.manager.activity.onNetResult("getLibraryListInfoFromNet", status);
		} else if ("___errorCode:99".equals(status)) {
			LocalDataInitializer.showAccountDisabled(loadThread.manager.activity);
		} else {
			UiUtils.showHtmlDialogIf(showDialog, status, loadThread.manager.activity);
			Toast.makeText(loadThread.manager.activity, status, Toast.LENGTH_SHORT).show();
		}
		// This call sits outside the if-chain, so it runs after every status, whichever branch was
		// taken.
		loadThread.manager.activity.onNetError("getLibraryListInfoFromNet");
	}
}
