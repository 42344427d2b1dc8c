/*
 * Click handler that opens the address held in the activity's fileSize field with a VIEW intent,
 * then closes the update screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateClickListener2 implements View.OnClickListener {
	final SysUpdateActivity activity;

	UpdateClickListener2(final SysUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.activity.fileSize)));
		this.activity.finish();
	}
}
