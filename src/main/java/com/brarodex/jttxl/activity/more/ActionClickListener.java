/*
 * Forwards a tap on its view to the fragment's shareApp method, which does the actual sharing.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;

	ActionClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		fragment.shareApp();
	}
}
