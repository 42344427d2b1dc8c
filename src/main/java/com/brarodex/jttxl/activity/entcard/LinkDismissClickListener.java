package com.brarodex.jttxl.activity.entcard;

import android.view.View;

/** Back button of the linked-enterprise manager: closes it. */
class LinkDismissClickListener implements View.OnClickListener {

	final GroupLinkSelectDialogActivity activity;

	LinkDismissClickListener(GroupLinkSelectDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
