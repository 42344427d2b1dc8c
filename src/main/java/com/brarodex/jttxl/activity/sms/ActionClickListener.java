/*
 * Handles the buttons of SelectByGroupTxlActivity by view id, acting directly on the activity's
 * fields: closing, confirming by the current group operation, toggling the group drawer, and
 * selecting or clearing all.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class ActionClickListener implements View.OnClickListener{
	final SelectByGroupTxlActivity activity;
	ActionClickListener(SelectByGroupTxlActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final Button button = (Button)v;
		switch(button.getId()){
		case R.id.buttonLeft:
			// The overlay is removed through the window manager before finishing, because a view
			// held there is not torn down with the activity's own layout.
			activity.getWindowManager().removeView(activity.overlayText);
			activity.finish();
			break;
		case R.id.sure_select_notifier:
			// Any groupOp other than these three names, null included, falls through to submitting
			// a new message.
			if("VISIT".equals(activity.groupOp)){
				activity.submitVisitRecords();
			}else if("INVITE".equals(activity.groupOp)){
				activity.inviteCards();
			}else if("SMS_DIVIDE_GROUP".equals(activity.groupOp)){
				activity.addToCustomGroup();
			}else{
				activity.submitNewMessage();
			}
			break;
		case R.id.filterButton:
			if(activity.initialized){
				activity.initialized = false;
				activity.filterButton.setText("查看分组");
			}else{
				activity.initialized = true;
				activity.filterButton.setText("收起分组");
			}
			activity.drawerLayout.toggleDrawer();
			break;
		case R.id.froms:
			// The button's own label is the state, and it decides whether this click selects all
			// or clears.
			if("选择全部".equals(button.getText())){
				activity.rebuildSelection();
				button.setText("取消全部");
			}else{
				activity.removeDeselected();
				button.setText("选择全部");
			}
			break;
		}
	}
}
