/*
 * Handles a tap on a whole group row. A row with no card count toggles its checkbox, while a row
 * with a count opens ShowGroupLinkActivity with that row's map and closes the current activity.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class GroupItemClickListener implements View.OnClickListener {

	final GroupLinkAdapter adapter;

	/**
	 * GroupLinkAdapter fills this with the row's card_num.
	 */
	private final String entId;

	private final int position;

	private final GroupItemViewHolder holder;

	private final HashMap groupMap;

	GroupItemClickListener(final GroupLinkAdapter adapter, String entId,
			int position, GroupItemViewHolder viewHolder, HashMap hashMap) {
		this.adapter = adapter;
		this.entId = entId;
		this.position = position;
		this.holder = viewHolder;
		this.groupMap = hashMap;
	}

	public void onClick(View v) {
		// A row tap does not pass through the CheckBox, so the stored value is the inverse of the
		// box's current state; the redraw then shows the new state.
		if ("".equals(entId)) {
			((HashMap) adapter.activity.cardList.get(this.position)).put(
					"cBox", String.valueOf(!holder.checkBox
							.isChecked()));
			adapter.activity.adapter.notifyDataSetChanged();
			adapter.activity.updateButtonLabels();
		} else {
			Intent intent = new Intent(adapter.activity,
					ShowGroupLinkActivity.class);
			intent.putExtra("groupMap", groupMap);
			adapter.activity.startActivity(intent);
			adapter.activity.finish();
		}
	}

}
