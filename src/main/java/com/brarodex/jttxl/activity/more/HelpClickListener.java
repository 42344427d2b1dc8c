/*
 * Opens the help screen on tap, building the intent from the fragment's activity and starting it
 * through the fragment.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	HelpClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(fragment.activity, HelpActivity.class);
		fragment.startActivity(i);
	}
}
