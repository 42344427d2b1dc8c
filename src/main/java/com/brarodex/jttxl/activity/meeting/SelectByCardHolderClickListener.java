/*
 * On tap, makes the row's entry the activity's current group and copies its cardId into
 * searchKeyword. The adapter highlights that entry on the next redraw. The listener then sends
 * message 1 to the activity's handler.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class SelectByCardHolderClickListener implements View.OnClickListener {
	private final CardHolderEntry entry;
	final SelectByCardHolderAdapter adapter;

	SelectByCardHolderClickListener(SelectByCardHolderAdapter adapter, CardHolderEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
	}

	public void onClick(View v) {
		this.adapter.activity.currentGroup = entry;
		this.adapter.activity.searchKeyword = this.adapter.activity.currentGroup.cardId;
		this.adapter.activity.handler.sendEmptyMessage(1);
	}
}
