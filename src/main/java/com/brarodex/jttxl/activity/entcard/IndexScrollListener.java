/*
 * While the member list scrolls, shows the first letter of the top visible member's full pinyin in
 * the activity's sectionText. onScroll updates the letter from
 * listAdapter.getItem(firstVisibleItem). onScrollStateChanged shows the text only during a touch
 * scroll or fling, and only when activity.isAll is set.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class IndexScrollListener implements AbsListView.OnScrollListener
{
	final SelectGroupActivity activity;
	
	IndexScrollListener(SelectGroupActivity sga)
	{
		activity = sga;
	}
	
	@Override
	public void onScroll(final AbsListView listView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		if (activity.listAdapter.getCount() > 0)
		{
			HashMap<String, String> currentMember = (HashMap<String, String>) activity.listAdapter.getItem(firstVisibleItem);
			String pyQ = "";
			if (currentMember != null)
			{
				if (currentMember.get("py_q") != null &&
						currentMember.get("py_q").length() > 0)
				{
					// E.g. "zhangsan" gives "Z"; the letter stays unchanged when the member is
					// null or has no py_q.
					pyQ = currentMember.get("py_q").substring(0, 1).toUpperCase();
					activity.sectionText.setText(pyQ);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState)
	{
		if (activity.isAll)
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{
				activity.sectionText.setVisibility(View.INVISIBLE);
			}
			else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			{
				activity.sectionText.setVisibility(View.VISIBLE);
			}
			else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
			{
				activity.sectionText.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			activity.sectionText.setVisibility(View.INVISIBLE);
		}
	}
}
