/*
 * Drives the floating letter header of the member-removal list. While the list scrolls, it shows
 * the uppercased first letter of the first visible member's py_q. The header is visible only
 * during a scroll and only while the index is on.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class MemberScrollListener implements AbsListView.OnScrollListener
{
	final DivideGroupDelMemberActivity activity;

	MemberScrollListener(DivideGroupDelMemberActivity activity)
	{
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (this.activity.adapter.getCount() > 0)
		{
			HashMap item = (HashMap)this.activity.adapter.getItem(firstVisibleItem);
			// Rows with no py_q or an empty one leave the previous letter in place.
			if ((item != null) && (item.get("py_q") != null) && (((String)item.get("py_q")).length() > 0))
				this.activity.floatingHeader.setText(((String)item.get("py_q")).substring(0, 1).toUpperCase());
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (this.activity.showIndex)
		{
			// State 0 is idle, 1 is touch scrolling and 2 is flinging, as AbsListView defines
			// them.
			if (scrollState == 0)
				this.activity.floatingHeader.setVisibility(View.INVISIBLE);
			else if (scrollState == 2)
				this.activity.floatingHeader.setVisibility(View.VISIBLE);
			else if (scrollState == 1)
				this.activity.floatingHeader.setVisibility(View.VISIBLE);
		}
		else
			this.activity.floatingHeader.setVisibility(View.INVISIBLE);
	}
}
