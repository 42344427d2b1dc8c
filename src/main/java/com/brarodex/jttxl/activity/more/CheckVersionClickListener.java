package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * Listener which will be called when pressing check for available version
 * 
 */
class CheckVersionClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	CheckVersionClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Passes true because the user asked for this check.
	 */
	public void onClick(View view)
	{
		fragment.checkVersion(true);
	}
}
