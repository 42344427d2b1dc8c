/*
 * Turns a choice in the card or group popup into a delete request. "删除名片" starts
 * DeleteCardHolderTask with type "C" and the selected id, "删除分组" starts it with type "Z", and any
 * other item is ignored.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class CardActionListener implements OnItemSelectListener{

	final CardHolderFragment fragment;
	
	CardActionListener(CardHolderFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemSelect(int position, String item, Object value) {

		if("删除名片".equals(item)){
			
			new DeleteCardHolderTask(fragment).execute(new String[]{"C",value.toString(), ""});
		}else if("删除分组".equals(item)){
			
			new DeleteCardHolderTask(fragment).execute(new String[]{"Z",value.toString(), ""});
		}
	}
}
