/*
 * Opens InviteSelectDialogActivity on top of the invite main screen without finishing that screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class InviteMainSelectListener implements View.OnClickListener {

	final InviteMainActivity activity;
	
	InviteMainSelectListener(InviteMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity, InviteSelectDialogActivity.class);
		activity.startActivity(intent);
		
	}

}
