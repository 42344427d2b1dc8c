/*
 * On a list tap, stores the tapped row's field map in the activity's filterMap and opens an action
 * menu for it. Rows flagged "E" get the card menu and all other rows get the contact menu.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.activity.contact.ContactActionHelper;
import com.brarodex.jttxl.activity.entcard.CardActionHelper;

import java.util.HashMap;

// 设置拨号页面项点击监听器
class DialItemClickListener implements AdapterView.OnItemClickListener {
	final DialActivity activity;

	DialItemClickListener(DialActivity dialActivity) {
		activity = dialActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.filterMap = (HashMap<String, String>) activity.contactAdapter.getItemMap(position);
		// Every row map must carry a "flag" key, because toString is called on its value directly.
		String flag = activity.filterMap.get("flag").toString();
		if ("E".equals(flag)) {
			new CardActionHelper(activity, activity.filterMap).showMenu();
		} else {
			new ContactActionHelper(activity, activity.filterMap).showActionMenu();
		}
	}
}
