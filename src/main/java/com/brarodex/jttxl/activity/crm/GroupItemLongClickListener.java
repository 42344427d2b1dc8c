/*
 * A long press on a group row shows a one-item "删除分组" popup titled with crm_group_name, carrying
 * crm_group_id as the item value, and choosing it goes to fragment.uploadListener. The popup is
 * built once and shared through fragment.uploadListenerView with the card long-press listener. The
 * group's map overwrites fragment.sectionLookup, the same field card clicks set, and a null or
 * empty row map shows a prompt instead.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

/**
 * 分组长按事件
 *
 */
class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CardHolderFragment fragment;

	GroupItemLongClickListener(CardHolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		fragment.sectionLookup=(HashMap<String, String>) fragment.groupAdapter.getItem(position);
		
		HashMap<String, String> groupMap = fragment.sectionLookup;
		
		String[] groupNames=new String[]{"删除分组"};

		Object[] groupIds=new Object[1];
		
		if(groupMap!=null && groupMap.size()>0){
			
			String crmGroupId = groupMap.get("crm_group_id").toString();
			groupIds[0]=crmGroupId;
			
			//生成菜单
			if(fragment.uploadListenerView==null){
				fragment.uploadListenerView=new ListPopup(fragment.activity);
				//菜单点击事件
				fragment.uploadListenerView.setItemSelectListener(fragment.uploadListener);
			}
			fragment.uploadListenerView.setTitle(groupMap.get("crm_group_name").toString());
			fragment.uploadListenerView.setItems(groupNames, null, groupIds);
			fragment.uploadListenerView.show();
		}else{
			
			MessageDialog.create2(fragment.activity)
			.setTitle("提示")
			.setMessage("请选择要删除的分组！")
			.setPositiveButton("",null).show();
		}
		
		// Returning true consumes the long press so no ordinary item click follows.
		return true;
	}
}
