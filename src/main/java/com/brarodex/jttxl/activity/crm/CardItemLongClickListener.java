/*
 * A long press on a card row shows a one-item "删除名片" popup titled with the card's Chinese name,
 * carrying its crm_card_id as the item value, and picking it goes to fragment.uploadListener. The
 * popup is built once and kept in fragment.uploadListenerView, the same field the group long-press
 * listener fills, so both reuse one popup with replaced title and items.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class CardItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final CardHolderFragment fragment;
	
	CardItemLongClickListener(CardHolderFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		
		fragment.sectionLookup = (HashMap<String, String>) fragment.sectionAdapter.getItem(position);
		
		HashMap<String, String> cardMap = fragment.sectionLookup;
		
		String[] cardNames=new String[]{"删除名片"};

		Object[] cardIds=new Object[1];
		// A null or empty row map shows a prompt instead of the menu.
		if(cardMap==null || cardMap.size()==0){
			
			MessageDialog.create2(fragment.activity)
			.setTitle("提示")
			.setMessage("请选择要删除的客户名片！")
			.setPositiveButton("",null)
			.show();
		}else{
			String crmCardId = cardMap.get("crm_card_id").toString();
			cardIds[0]=crmCardId;
			
			//生成菜单
			if(fragment.uploadListenerView==null){
				fragment.uploadListenerView=new ListPopup(fragment.activity);
				//菜单点击事件
				fragment.uploadListenerView.setItemSelectListener(fragment.uploadListener);
			}
			fragment.uploadListenerView.setTitle(cardMap.get("crm_card_chn_name").toString());
			fragment.uploadListenerView.setItems(cardNames, null, cardIds);
			fragment.uploadListenerView.show();
		}

		// Returning true consumes the long press so no ordinary item click follows.
		return true;
	}
}
