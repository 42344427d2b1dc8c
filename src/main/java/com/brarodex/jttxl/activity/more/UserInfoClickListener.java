package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/**
 * Listener which will be called when pressing the user info layout.
 * 
 */
class UserInfoClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	UserInfoClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Opens the user info screen; no user data travels in the intent.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.activity, UserInfoActivity.class);
		fragment.startActivity(intent);
	}
}
