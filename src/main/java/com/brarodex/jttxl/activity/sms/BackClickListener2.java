/*
 * Closes the member-removal screen when its view is clicked, by finishing the activity passed in.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
	final DivideGroupDelMemberActivity activity;

	BackClickListener2(DivideGroupDelMemberActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.finish();
	}
}
