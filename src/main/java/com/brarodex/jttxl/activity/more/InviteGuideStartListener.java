/*
 * Moves from the invite guide to InviteMainActivity. It finishes the guide right after starting
 * the new screen, so the guide is removed from the back stack.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class InviteGuideStartListener implements View.OnClickListener {

	final InviteGuideActivity activity;
	
	InviteGuideStartListener(InviteGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity, InviteMainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}

}
