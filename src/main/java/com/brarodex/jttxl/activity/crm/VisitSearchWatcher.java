package com.brarodex.jttxl.activity.crm;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Coalesces keyword edits through the fragment's pageIndex: the first change sets it to 1 and
 * starts a filter task, and later changes only increment it. When the filter task finishes above
 * 1, it resets to 1 and runs once more on the latest text.
 */
class VisitSearchWatcher implements TextWatcher
{
	final MyVisitFragment fragment;
	
	VisitSearchWatcher(MyVisitFragment r_MyVisitFragment)
	{
		fragment = r_MyVisitFragment;
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (fragment.pageIndex == 0)
		{
			fragment.pageIndex = 1;
			new FilterVisitTask(fragment).execute(new String[] {""});
		}
		else
		{
			fragment.pageIndex ++;
		}
	}
}
