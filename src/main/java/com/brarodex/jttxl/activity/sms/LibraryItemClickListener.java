/*
 * Passes the position of a tapped list item to the activity's returnSmsBody, ignoring the row view
 * and item id.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

class LibraryItemClickListener implements AdapterView.OnItemClickListener {
	final SelectSmsLibraryActivity activity;
	LibraryItemClickListener(SelectSmsLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.returnSmsBody(position);
	}
}
