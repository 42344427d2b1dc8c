/*
 * Opens the system notice screen on tap, building the intent from the fragment's activity and
 * starting it through the fragment.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.activity.home.SystemNoticeActivity;

class SystemNoticeClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	SystemNoticeClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(fragment.activity, SystemNoticeActivity.class);
		fragment.startActivity(i);
	}
}
