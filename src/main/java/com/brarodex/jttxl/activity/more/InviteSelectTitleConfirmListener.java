/*
 * On tap, finishes its activity with result code 2. The returned data is an intent aimed at the
 * group selection screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.jttxl.activity.sms.SelectByGroupTxlActivity;

class InviteSelectTitleConfirmListener implements View.OnClickListener
{
	final InviteSelectTitleActivity activity;

	InviteSelectTitleConfirmListener(InviteSelectTitleActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(activity, SelectByGroupTxlActivity.class);
		activity.setResult(2, intent);
		activity.finish();
	}
}
