/*
 * Click handler for the lock toggle button; it opens the pattern settings screen through the
 * activity's openPasswordSetting.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class OpenPasswordClickListener implements View.OnClickListener {
	final SetNineBoxItemActivity activity;

	OpenPasswordClickListener(SetNineBoxItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openPasswordSetting();
	}
}
