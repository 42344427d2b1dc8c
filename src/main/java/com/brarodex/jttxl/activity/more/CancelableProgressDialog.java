/*
 * Progress dialog that keeps a reference to its fragment and passes key presses unchanged to the
 * standard dialog handling.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class CancelableProgressDialog extends ProgressDialog
{
	final MorePageFragment fragment;
	
	CancelableProgressDialog(MorePageFragment fragment, Context context)
	{
		super(context);
		this.fragment = fragment;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);

	}
}
