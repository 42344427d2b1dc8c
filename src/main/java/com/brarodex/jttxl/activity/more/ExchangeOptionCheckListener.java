/*
 * Handles a row's radio button: checking it makes that row the activity's selected option and
 * copies its fields, and any change redraws the list so the adapter sets every button again from
 * selectedIndex.
 */
package com.brarodex.jttxl.activity.more;

import android.widget.CompoundButton;

/**
 * 单个选项改变监听。
 *
 */
class ExchangeOptionCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ExchangeOptionAdapter adapter;
	private final int position;
	
	ExchangeOptionCheckListener(ExchangeOptionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			adapter.activity.selectedIndex = position;
			adapter.activity.userId = adapter.activity.recordData.get(position).get("type_id");
			adapter.activity.startDate = adapter.activity.recordData.get(position).get("type");
			adapter.activity.status = adapter.activity.recordData.get(position).get("score");
		}
		// Runs on unchecks too; the redraw sets every button from selectedIndex, leaving one
		// checked row.
		adapter.notifyDataSetChanged();
	}

}
