/*
 * Handles a click on a group's own checkbox, whose checked state has already flipped when onClick
 * runs. Every member checkbox in holder.subPanel follows that state. Checking also expands the
 * group, records it in expandedIds and adds every member name to selectedMobiles. Unchecking
 * removes the group's entry. The confirm button is refreshed last.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarodex.app.jttxl.R;

import java.util.ArrayList;
import java.util.List;

class GroupSelectListener implements View.OnClickListener{
	final SelectByGroupTxlActivity activity;
	private final MemberViewHolder2 holder;
	private final String groupName;
	private final String[] childNames;
	GroupSelectListener(SelectByGroupTxlActivity activity,MemberViewHolder2 holder,String groupName,String[] memberNames){
		this.activity = activity;
		this.holder = holder;
		this.groupName = groupName;
		this.childNames = memberNames;
	}
	@Override
	public void onClick(View view) {
		CheckBox cb = (CheckBox)view;
		
		int subCount = holder.subPanel.getChildCount();
		for(int i=0;i<subCount;i++){
			LinearLayout ll = (LinearLayout)holder.subPanel.getChildAt(i);
			CheckBox sub_cb = (CheckBox)ll.findViewWithTag(i);
			if(cb.isChecked()){
				sub_cb.setChecked(true);
			}else{
				sub_cb.setChecked(false);
			}
		}
		
		
		if(cb.isChecked()){
			if(!activity.expandedIds.contains(groupName)){
				activity.expandedIds.add(groupName);
			}
			if(holder.subPanel.getVisibility() != View.VISIBLE){
				holder.subPanel.setVisibility(View.VISIBLE);
				holder.arrowIcon.setBackgroundResource(R.drawable.arrow_down_gray);
			}
			cb.setButtonDrawable(R.drawable.cbb_checked);
			List<String> checkADD = activity.selectedMobiles.get(groupName);
			// A fresh list is built from childNames, so the stored selection never shares the
			// array.
			List<String> completeADD = new ArrayList<String>();
			for(int i=0;i<childNames.length;i++){
				completeADD.add(childNames[i]);
			}
			if(checkADD == null){
				activity.selectedMobiles.put(groupName, completeADD);
			}else{
				// Removing and then adding merges without duplicates and keeps names outside this
				// group. Example: [a, x] merged with members [a, b] becomes [x, a, b].
				checkADD.removeAll(completeADD);
				checkADD.addAll(completeADD);
			}
		}else{
			List<String> checkDEL = activity.selectedMobiles.get(groupName);
			if(checkDEL != null){
				activity.selectedMobiles.remove(groupName);
				// The select-all label is reset only if the group had a selection.
				activity.centerButton.setText("选择全部");
			}
			cb.setButtonDrawable(R.drawable.cbb_short);
		}
		
		activity.updateConfirmButton();
	}
	
}
