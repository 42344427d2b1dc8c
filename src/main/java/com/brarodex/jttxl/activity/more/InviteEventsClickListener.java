package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * Listener which will be called when pressing the invite events layout.
 * 
 */
class InviteEventsClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	InviteEventsClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Opens the invite events screen with no extras.
	 */
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(fragment.activity, InviteEventsActivity.class);
		fragment.startActivity(intent);
	}
}
