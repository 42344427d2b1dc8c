/*
 * Click listener with an empty handler, so a view can be clickable without any resulting action.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

/**
 * Listener that does nothing.
 * 
 */
class EmptyClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	EmptyClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		
	}
}
