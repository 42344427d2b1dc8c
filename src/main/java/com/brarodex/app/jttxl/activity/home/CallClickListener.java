/*
 * Click handler that places a phone call at once: onClick builds a tel: URI from the number given
 * at construction and starts an ACTION_CALL intent through the owning ConvenientActivity.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 
 * @ClassName: CallClickListener 
 * @Description: 点击拨打电话  
 *
 */
class CallClickListener implements View.OnClickListener {
	final ConvenientActivity activity;

	private final String phoneNumber;

	CallClickListener(ConvenientActivity activity,String number) {
		this.activity = activity;
		this.phoneNumber = number;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("tel:" + phoneNumber);
		Intent itPhone = new Intent(Intent.ACTION_CALL, uri);
		activity.startActivity(itPhone);
	}
}
