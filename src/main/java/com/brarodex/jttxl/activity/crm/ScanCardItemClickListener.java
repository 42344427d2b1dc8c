/*
 * Opens the detail screen for a tapped card row. The row's map is kept in activity.cardMap and
 * passed to CrmCardInfoActivity as the "cardInfoMap" extra.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ScanCardItemClickListener implements AdapterView.OnItemClickListener {
	
	final ScanCardMainActivity activity;

	ScanCardItemClickListener(ScanCardMainActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> av, View view, int position, long id){
		// getItem returns null for a position it cannot read, in which case a null extra is sent.
		activity.cardMap = (HashMap)activity.listAdapter.getItem(position);
		Intent intent = new Intent(activity,CrmCardInfoActivity.class);
		intent.putExtra("cardInfoMap", activity.cardMap);
		activity.startActivity(intent);		
	}
	
}
