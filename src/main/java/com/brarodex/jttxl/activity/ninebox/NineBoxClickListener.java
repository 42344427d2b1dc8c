/*
 * Click handler bound to the lock activity; its onClick takes no action.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.view.View;

class NineBoxClickListener implements View.OnClickListener {
	final NineBoxActivity activity;

	NineBoxClickListener(NineBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
