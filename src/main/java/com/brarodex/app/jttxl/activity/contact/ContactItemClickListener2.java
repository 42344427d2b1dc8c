/*
 * Handles a tap on a contact row. It fetches that row's map through the contact adapter, stores it
 * in fragment.extras, then opens ContactActionHelper's action menu built from the activity and
 * that map.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

/**
 * 联系人列表项单击监听器
 */
class ContactItemClickListener2 implements OnItemClickListener {

	final PersonalTxlFragment fragment;
	
	/**
	 * 构造方法
	 */
	ContactItemClickListener2(PersonalTxlFragment contactGroupAdapter) {
		super();
		this.fragment = contactGroupAdapter;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns null for a position outside allContacts, so extras can be null here.
		fragment.extras = (HashMap<String, String>)fragment.contactAdapter.getItem(position);
		new ContactActionHelper(fragment.activity, fragment.extras).showActionMenu();
	}
	
}
