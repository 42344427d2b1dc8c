/*
 * Opens the nine-box item settings screen on tap. The intent is built from the fragment's activity
 * and started through the fragment.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.ninebox.SetNineBoxItemActivity;

class NineBoxSettingClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	NineBoxSettingClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(fragment.activity, SetNineBoxItemActivity.class);
		fragment.startActivity(intent);
	}
}
