/*
 * Button handler for the link-group dialog: the confirm button closes the activity, and any other
 * id is ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.widget.Button;

class GroupLinkDialogClickListener    implements View.OnClickListener {
	final SelectGroupLinkMeetDialogActivity activity;

	GroupLinkDialogClickListener(SelectGroupLinkMeetDialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The view is cast to Button, so this listener must only be attached to buttons.
		Button bt = (Button) v;
		switch (bt.getId()) {
		case com.brarodex.a.jttxl.R.id.confirm_button:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
