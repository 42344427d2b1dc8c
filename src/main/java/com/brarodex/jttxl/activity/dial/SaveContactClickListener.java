package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Saves an unknown call-log number: opens the system contacts insert screen with the number filled
 * in, as the dial pad's new-contact button does.
 */
class SaveContactClickListener implements View.OnClickListener {
	final DialAdapter adapter;
	private final String mobile;

	SaveContactClickListener(DialAdapter adapter, String mobile) {
		this.adapter = adapter;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.intent.action.INSERT",
				Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
		intent.putExtra("phone", mobile);
		intent.putExtra("phone_type", "手机");
		adapter.context.startActivity(intent);
	}
}
