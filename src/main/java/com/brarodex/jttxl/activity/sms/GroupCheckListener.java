/*
 * Toggles one member's checkbox in a group and keeps activity.selectedMobiles, a map from group
 * name to chosen member names, in step. It then redraws the group checkbox as full, partial or
 * empty from the member checkboxes and refreshes the confirm button. Each member row in
 * holder.subPanel must be a LinearLayout whose checkbox is tagged with its index.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarodex.app.jttxl.R;

import java.util.ArrayList;
import java.util.List;

class GroupCheckListener implements View.OnClickListener{
	private final CheckBox checkBox;
	private final MemberViewHolder2 holder;
	private final String groupName,childName;
	final SelectByGroupTxlActivity activity;
	GroupCheckListener(SelectByGroupTxlActivity activity,CheckBox checkBox,String groupName,String childName,MemberViewHolder2 holder){
		this.activity = activity;
		this.checkBox = checkBox;
		this.groupName = groupName;
		this.childName = childName;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		if(checkBox.isChecked()){
			checkBox.setChecked(false);
			List<String> array = activity.selectedMobiles.get(groupName);
			if(array != null){
				if(array.contains(childName)){
					array.remove(childName);
					if(array.size() < 1){
						// A group with no chosen members loses its key, so the map only holds
						// groups that have selections.
						activity.selectedMobiles.remove(groupName);
					}
				}
			}
			// After any deselection not everything is selected, so the shared button goes back to
			// offering select all.
			activity.centerButton.setText("选择全部");
		}else{
			checkBox.setChecked(true);
			List<String> array = activity.selectedMobiles.get(groupName);
			if(array == null){
				array = new ArrayList<String>();
				activity.selectedMobiles.put(groupName, array);
			}
			// The contains check keeps a member from being listed twice.
			if(!array.contains(childName)){
				array.add(childName);
			}
		}
		
		//根据子项checkbox状态刷新主项checkbox状态
		int subCount = holder.subPanel.getChildCount();
		int sum = 0;
		for(int i=0;i<subCount;i++){
			LinearLayout ll = (LinearLayout)holder.subPanel.getChildAt(i);
			CheckBox cb = (CheckBox)ll.findViewWithTag(i);
			if(cb.isChecked()){
				sum ++;
			}
		}
		// Example: with three members and two checked, the group shows the partial drawable but
		// stays checked; with none checked, it shows unchecked.
		if(sum == subCount){
			holder.checkBox.setChecked(true);
			holder.checkBox.setButtonDrawable(R.drawable.cbb_checked);
		}else if(sum > 0 && sum <= subCount){
			holder.checkBox.setChecked(true);
			holder.checkBox.setButtonDrawable(R.drawable.cbb_intermediate);
		}else{
			holder.checkBox.setChecked(false);
			holder.checkBox.setButtonDrawable(R.drawable.cbb_short);
		}
		
		activity.updateConfirmButton();
		
	}
}
