/*
 * Positive-button handler of the dial confirmation dialog: it builds a tel: URI from the captured
 * number and starts ACTION_CALL through the list screen's activity, which places the call at once
 * and needs the CALL_PHONE permission.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener2 implements View.OnClickListener{
	final ConvenientItemClickListener parent;
	private final String phone;
	CallClickListener2(ConvenientItemClickListener parent,String phone){
		this.parent = parent;
		this.phone = phone;
	}
	@Override
	public void onClick(View v) {
		Uri soundUri = Uri.parse("tel:"+phone);
		Intent soundIntent = new Intent(Intent.ACTION_CALL, soundUri);
		parent.activity.startActivity(soundIntent);
	}
}
