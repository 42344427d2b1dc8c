/*
 * The progress dialog used while templates refresh. It holds its manager and passes key presses
 * unchanged to the default ProgressDialog handling.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class SmsLibraryInfoListProgressDialog extends ProgressDialog {
	final SmsLibraryInfoListManager manager;

	SmsLibraryInfoListProgressDialog(SmsLibraryInfoListManager smsLibraryInfoListManager, Context context) {
		super(context);
		this.manager=smsLibraryInfoListManager;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
