/*
 * Opens the visit detail screen for the tapped row, passing the row map as "cardMap" and "vtype"
 * "GR", and keeps the map in the fragment's params.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class VisitItemClickListener implements AdapterView.OnItemClickListener
{
	final MyVisitFragment fragment;
	
	VisitItemClickListener(MyVisitFragment r_F)
	{
		fragment = r_F;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// getItem returns null for an out-of-range position, so a null map would be passed on.
		fragment.params = (HashMap<String, String>) fragment.adapter.getItem(position);
		
		Intent intent = new Intent(fragment.context, CrmVisitRecordInfoActivity.class);
		
		intent.putExtra("cardMap", fragment.params);
		intent.putExtra("vtype", "GR");
		
		fragment.startActivity(intent);
	}
}
