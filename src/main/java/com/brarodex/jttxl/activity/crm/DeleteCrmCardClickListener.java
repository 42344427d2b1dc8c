/*
 * Starts a DeleteCrmCardTask for the shown card; the empty argument array is enough because the
 * task reads the card from the activity.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class DeleteCrmCardClickListener implements View.OnClickListener {

	final CrmCardInfoActivity activity;

	DeleteCrmCardClickListener(CrmCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeleteCrmCardTask task = new DeleteCrmCardTask(activity);
		task.execute(new String[0]);
	}

}
