/*
 * Opens the parameter settings screen on tap, using the fragment's activity as context and
 * starting it through the fragment.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

class ParamSetClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	ParamSetClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(fragment.activity, ParamSetActivity.class);
		fragment.startActivity(i);
	}
}
