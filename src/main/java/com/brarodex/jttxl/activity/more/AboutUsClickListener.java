package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

/***
 * AboutUsClickListener.java
 * 
 * Listener which will be called when pressing the about us layout.
 * 
 */
class AboutUsClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	AboutUsClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Opens the about screen with no extras.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.activity, AboutUSActivity.class);
		fragment.startActivity(intent);
	}
}
