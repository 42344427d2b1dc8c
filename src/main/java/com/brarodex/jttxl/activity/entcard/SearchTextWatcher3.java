/*
 * Starts a MemberFilterTask on the first text change while activity.cloumN is 0, and only counts
 * the later changes while it is nonzero. As a result, at most one task starts from here until
 * cloumN goes back to 0.
 */
package com.brarodex.jttxl.activity.entcard;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher3 implements TextWatcher
{
	final SelectGroupActivity activity;
	
	SearchTextWatcher3(SelectGroupActivity sga)
	{
		activity = sga;
	}

	@Override
	public void afterTextChanged(Editable value)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (activity.cloumN == 0)
		{
			activity.cloumN = 1;
			new MemberFilterTask(activity).execute(new String[]{""});
		}
		else
		{
			activity.cloumN = activity.cloumN + 1;
		}
	}
}
