/*
 * Handles a click on a ListPopup row: it dismisses the popup, then passes the row's position, text
 * and attachment to the item-select listener if one is set.
 */
package com.brarodex.app.jttxl.widget;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

/**
 * 列表视图子项选择事件的监听器
 * 
 *
 */
class ItemClickForwarder implements AdapterView.OnItemClickListener {

	final ListPopup popup;
	
	ItemClickForwarder(ListPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		popup.popupWindow.dismiss();
		
		//获取选择子项的信息
		HashMap<String, Object> map = popup.items.get(position);
		// A row with no map gives empty text and a null attachment.
		String text = "";
		Object attachment =null;
		if (map != null) {
			text = CommonUtils.trimOrEmpty((String)map.get("text"));
			attachment = map.get("attach");
		}
		if (popup.itemSelectListener != null) {
			popup.itemSelectListener.onItemSelect(position, text, attachment);
		}
	}

}
