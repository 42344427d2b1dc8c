/*
 * Starts a new invite-lookup task for the stored enterprise id on each tap, since an AsyncTask
 * instance executes only once.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteClickListener implements View.OnClickListener
{
	private final String entId;
	final InviteSelectAdapter adapter;

	InviteClickListener(InviteSelectAdapter adapter, String entId)
	{
		this.adapter = adapter;
		this.entId = entId;
	}

	public void onClick(View v)
	{
		new CheckInviteMobileTask(adapter.dialog).execute(new String[]{entId});
	}
}
