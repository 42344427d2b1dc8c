/*
 * The progress dialog used while the SMS store refreshes. It holds its manager and passes key
 * presses unchanged to the default ProgressDialog handling.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class SelectSmsLibraryProgressDialog extends ProgressDialog {
	final SelectSmsLibraryManager manager;

	SelectSmsLibraryProgressDialog(SelectSmsLibraryManager smsLibraryInfoListManager, Context context) {
		super(context);
		this.manager=smsLibraryInfoListManager;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
