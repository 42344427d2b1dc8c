/*
 * Opens the main invite screen on tap, using the fragment's activity as context and starting it
 * through the fragment itself.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class InviteMainClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	InviteMainClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(fragment.activity, InviteMainActivity.class);
		fragment.startActivity(i);
	}
}
