/*
 * Restarts member filtering on each change to the search text of the member-removal screen.
 */
package com.brarodex.jttxl.activity.sms;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher5 implements TextWatcher
{
	final DivideGroupDelMemberActivity activity;

	SearchTextWatcher5(DivideGroupDelMemberActivity divideGroupDelMemberActivity)
	{
		this.activity = divideGroupDelMemberActivity;
	}

	public void afterTextChanged(Editable s)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// start a filter task if none is running, otherwise count the pending change
		if (this.activity.index == 0)
		{
			// index doubles as a count of changes. Setting it to 1 marks one pass in progress, and
			// later changes while it is nonzero only add to it, so fast typing starts no second
			// task from here.
			this.activity.index = 1;
			new FilterMembersTask(this.activity).execute(new String[] { "" });
		}
		else
		{
			DivideGroupDelMemberActivity target = this.activity;
			target.index = (1 + target.index);
		}
	}
}
