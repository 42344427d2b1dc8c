/*
 * Click handler that closes the system update screen by finishing its activity, with no other
 * cleanup.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	final SysUpdateActivity activity;

	CancelClickListener2(final SysUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		this.activity.finish();
	}
}
