package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ScanCardRecogClickListener implements AdapterView.OnItemClickListener {
	
	final ScanCardMainActivity activity;
	
	ScanCardRecogClickListener(ScanCardMainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Items come from the grid of scanned cards not yet in the card holder. The tapped one opens
	 * the scanned-card detail as its cardInfoMap extra.
	 */
	public void onItemClick(AdapterView<?> av, View view, int position, long id){
		Intent intent = new Intent(activity, ScanCardInfoActivity.class);
		intent.putExtra("cardInfoMap", (HashMap) activity.gridAdapter.getItem(position));
		activity.startActivity(intent);
	}
	
}
