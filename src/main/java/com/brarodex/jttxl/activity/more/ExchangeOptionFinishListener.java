/*
 * Click listener that finishes the given exchange option activity, closing that screen on any
 * click of its view.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class ExchangeOptionFinishListener implements View.OnClickListener {

	final ExchangeOptionActivity activity;

	ExchangeOptionFinishListener(ExchangeOptionActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
