/*
 * Opens the detail screen for a tapped card row: the row's map is stored in fragment.sectionLookup
 * and sent as the "cardInfoMap" extra to CrmCardInfoActivity.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 名片列表的点击事件，打开名片详情
 *
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {
	
	final CardHolderFragment fragment;
	
	CardItemClickListener(CardHolderFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		
		// The cast assumes every adapter item is a HashMap<String, String>, which, being
		// Serializable, can go into the intent.
		fragment.sectionLookup=(HashMap<String, String>) fragment.sectionAdapter.getItem(position);
		
		Intent intent=new Intent(fragment.activity, CrmCardInfoActivity.class);
		intent.putExtra("cardInfoMap", fragment.sectionLookup);
		fragment. startActivity(intent);
	}
}
