/*
 * Handles clicks on the card holder screen. The top-left button finishes the hosting activity. The
 * header edit button flips groupsExpanded, sets the matching label and then toggles the drawer,
 * and other view ids do nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.a.jttxl.R;

/**
 * 查看名片管理界面中的所有被点击按钮的点击事件的响应函数。
 *
 */
class CardHolderClickListener implements View.OnClickListener{
	
	final CardHolderActivity activity;
	
	CardHolderClickListener(CardHolderActivity main){
		this.activity=main;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.common_top_left_btn:
				activity.activity.finish();
				break;
				
			//弹出或隐藏抽屉
		    case R.id.card_holder_header_edit_btn:
		    	
		    	if(activity.groupsExpanded){
					activity.groupsExpanded=false;
					activity.editButton.setText("查看分组");
				}else{
					activity.groupsExpanded=true;
					activity.editButton.setText("收起分组");
				}
				
		    	activity.drawerLayout.toggleDrawer();
		    	break;
		    default:
		    	break;
		}
  }
}
