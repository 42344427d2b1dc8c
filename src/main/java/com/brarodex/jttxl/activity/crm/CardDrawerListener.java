/*
 * Keeps the fragment's group button label in step with the drawer: at the first entry of
 * DrawerLayoutA.edgeStates it reads "查看分组", and at any other position it reads "收起分组".
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

/**
 * 抽屉位置变化时更新分组按钮的文字。
 *
 */
class CardDrawerListener implements PositionChangeListener {
	
	final CardHolderFragment fragment;
	
	CardDrawerListener(CardHolderFragment main){
		this.fragment=main;
	}
	
	/**
	 * 当抽屉位置更改后调用。
	 */
	@Override
	public void onItemPositionChanged(int position) {

		if(position==DrawerLayoutA.edgeStates[0]){
			
			fragment.editButton.setText("查看分组");
		}else{
			
			fragment.editButton.setText("收起分组");
		}
		
	}
	
}
