/*
 * Click handler on the lock fragment that opens the screen for resetting a forgotten pattern,
 * starting it through the fragment's host activity with no result requested.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
	final NineBoxLockFragment fragment;

	ForgetPasswordClickListener(NineBoxLockFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View paramView) {
		Intent intent = new Intent(this.fragment.activity,
				SearchNineBoxPwActivity.class);
		this.fragment.activity.startActivity(intent);
	}
}
