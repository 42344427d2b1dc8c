/*
 * Click handler that ContactListAdapter.getView attaches to each contact row's avatar; each
 * instance holds the adapter that created it.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 联系人头像单击监听器
 */
class ContactAvatarClickListener implements OnClickListener {

	final ContactListAdapter adapter;
	
	/**
	 * 构造方法
	 */
	ContactAvatarClickListener(ContactListAdapter contactListAdapter) {
		super();
		this.adapter = contactListAdapter;
	}

	@Override
	public void onClick(View v) {
	}
	
}
