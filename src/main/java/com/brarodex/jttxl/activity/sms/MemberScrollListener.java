package com.brarodex.jttxl.activity.sms;

import android.widget.AbsListView;

import java.util.HashMap;

class MemberScrollListener implements AbsListView.OnScrollListener
{
	final DivideGroupDelMemberActivity activity;

	MemberScrollListener(DivideGroupDelMemberActivity paramDivideGroupDelMemberActivity)
	{
		this.activity = paramDivideGroupDelMemberActivity;
	}

	public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
	{
		// The floating header shows the uppercased first letter of the first visible item's py_q.
		// Items without pinyin leave the header unchanged.
		if (this.activity.adapter.getCount() > 0)
		{
			HashMap localHashMap = (HashMap)this.activity.adapter.getItem(paramInt1);
			if ((localHashMap != null) && (localHashMap.get("py_q") != null) && (((String)localHashMap.get("py_q")).length() > 0))
				this.activity.floatingHeader.setText(((String)localHashMap.get("py_q")).substring(0, 1).toUpperCase());
		}
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if (this.activity.showIndex)
		{
			// Idle (0) hides the header; touch scroll (1) and fling (2) show it. It stays hidden
			// whenever the index is off.
			if (paramInt == 0)
				this.activity.floatingHeader.setVisibility(4);
			else if (paramInt == 2)
				this.activity.floatingHeader.setVisibility(0);
			else if (paramInt == 1)
				this.activity.floatingHeader.setVisibility(0);
		}
		else
			this.activity.floatingHeader.setVisibility(4);
	}
}
