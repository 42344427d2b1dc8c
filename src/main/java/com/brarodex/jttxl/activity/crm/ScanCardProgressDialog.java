/*
 * ProgressDialog tied to a ScanCardInfoActivity; key presses go straight to ProgressDialog, so
 * back behaves as in the base class.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class ScanCardProgressDialog extends ProgressDialog
{
	final ScanCardInfoActivity activity;
	
	ScanCardProgressDialog(ScanCardInfoActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
}
