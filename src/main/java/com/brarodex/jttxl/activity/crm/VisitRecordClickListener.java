/*
 * When a visit row is tapped, stores that row's record map in fragment.queryParams and opens
 * CrmVisitRecordInfoActivity with the map as the "cardMap" extra and "vtype" set to "TS".
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class VisitRecordClickListener implements AdapterView.OnItemClickListener{
    
	final ColleagueVisitFragment fragment;

	VisitRecordClickListener(ColleagueVisitFragment fragment){
	this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		// getItem returns null for a position it cannot read, so queryParams and the extra can be
		// null.
		fragment.queryParams = (HashMap<String, String>) fragment.adapter.getItem(position);
		Intent viewRecordIntent = new Intent(fragment.context, CrmVisitRecordInfoActivity.class);
		// HashMap is Serializable, so the whole record map goes into the intent as a serializable
		// extra.
		viewRecordIntent.putExtra("cardMap", fragment.queryParams);
		viewRecordIntent.putExtra("vtype", "TS");
		fragment.startActivity(viewRecordIntent);
	}

}
