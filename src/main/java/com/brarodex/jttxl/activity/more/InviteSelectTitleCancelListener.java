/*
 * Closes its activity on tap; this listener sets no result before finishing.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class InviteSelectTitleCancelListener implements View.OnClickListener
{
	final InviteSelectTitleActivity activity;

	InviteSelectTitleCancelListener(InviteSelectTitleActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}
}
