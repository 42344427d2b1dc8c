/*
 * Writes a checkbox's new state into the matching cardList row, then redraws the list and
 * refreshes the activity's button labels.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;

import java.util.HashMap;

class CheckBoxClickListener implements View.OnClickListener {

	final GroupLinkAdapter adapter;

	private final int position;

	private final GroupItemViewHolder holder;

	CheckBoxClickListener(GroupLinkAdapter adapter, final int position,
			GroupItemViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * A CheckBox has already toggled itself when onClick runs, so isChecked gives the new state;
	 * it is stored as the string "true" or "false" under cBox, which is the form GroupLinkAdapter
	 * compares against.
	 */
	public void onClick(View v) {
		((HashMap) adapter.activity.cardList.get(this.position)).put("cBox",
				String.valueOf(this.holder.checkBox
						.isChecked()));
		adapter.activity.adapter.notifyDataSetChanged();
		adapter.activity.updateButtonLabels();
	}

}
