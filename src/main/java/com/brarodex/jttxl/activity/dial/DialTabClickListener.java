/*
 * Handles a pick in the call-record filter popup. Positions 0 to 3 set the filter button's label
 * and send message 2 to reload the records.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;
import android.widget.AdapterView;

class DialTabClickListener implements AdapterView.OnItemClickListener {
	
	final DialActivity activity;
	
	DialTabClickListener(DialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (position == 0) {
			activity.filterButton.setText("通话记录");
			activity.handler.sendEmptyMessage(2);
			
		} else if (position == 1) {
			activity.filterButton.setText("已接来电");
			activity.handler.sendEmptyMessage(2);
			
		} else if (position == 2) {
			activity.filterButton.setText("呼出记录");
			activity.handler.sendEmptyMessage(2);
			
		} else if (position == 3) {
			activity.filterButton.setText("未接来电");
			activity.handler.sendEmptyMessage(2);
		}
		
		// The popup closes for every position, including ones outside 0 to 3 that change nothing
		// else.
		activity.filterPopup.dismiss();
	}
}
