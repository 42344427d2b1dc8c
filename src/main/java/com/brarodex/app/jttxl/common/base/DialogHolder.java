/*
 * Holds a context, an optional activity and a progress dialog. With the Context-only constructor
 * the activity stays null.
 */
package com.brarodex.app.jttxl.common.base;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogHolder {
	public Context context;
	public BaseActivity activity;
	public ProgressDialog progressDialog;

	public DialogHolder(Context context) {
		super();
		this.context = context;
	}

	public DialogHolder(BaseActivity activity) {
		super();
		this.activity = activity;
		this.context = activity;
	}

}
