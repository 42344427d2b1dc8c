/*
 * Handles a tap on a card's parent checkbox when the card has child phone rows. The parent's new
 * checked state is copied to every child checkbox. The card's entry in the shared selectedPhones
 * map is then either filled with all numbers or removed. Finally it refreshes the confirm button.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

class GroupCheckClickListener implements OnClickListener {
	final SelectByCardHolderActivity activity;
	private final ViewHolder holder;
	private final String groupName;
	/**
	 * All numbers of the card, added in full when the parent is checked.
	 */
	private final String[] childNames;

	GroupCheckClickListener(SelectByCardHolderActivity activity, ViewHolder holder, String groupName,
			String[] childNames) {
		this.activity = activity;
		this.holder = holder;
		this.groupName = groupName;
		this.childNames = childNames;
	}

	@Override
	public void onClick(View v) {
		// A CheckBox toggles itself before its click listener runs, so isChecked here is already
		// the new state.
		CheckBox cBox = (CheckBox) v;
		// 将所有子item选框的选择状态与父item选框的选择状态同步
		int count = holder.childContainer.getChildCount();
		// Child checkboxes are found by their index tag, the same scheme ChildCheckClickListener
		// uses.
		for (int i = 0; i < count; i++) {
			LinearLayout layout = (LinearLayout) holder.childContainer.getChildAt(i);
			CheckBox cBox1 = (CheckBox) layout.findViewWithTag(i);
			if (cBox.isChecked()) {
				cBox1.setChecked(true);
			} else {
				cBox1.setChecked(false);
			}
		}
		if (cBox.isChecked()) {
			cBox.setButtonDrawable(com.brarodex.app.jttxl.R.drawable.select_contact_item_checked);
			List<String> selections = activity.selectedPhones.get(groupName);
			List<String> subSelections = new ArrayList<String>();
			for (int i = 0; i < childNames.length; i++) {
				subSelections.add(childNames[i]);
			}
			if (selections == null) {
				activity.selectedPhones.put(groupName, subSelections);
			} else {
				// Removing before adding keeps each number in the list once. For example, an
				// existing list [A] with children [A, B] becomes [A, B].
				selections.removeAll(subSelections);
				selections.addAll(subSelections);
			}
		} else {
			// Unchecking drops the whole card entry, including any single numbers chosen earlier.
			if (activity.selectedPhones.get(groupName) != null) {
				activity.selectedPhones.remove(groupName);
			}
			cBox.setButtonDrawable(com.brarodex.app.jttxl.R.drawable.select_contact_item_not_checked);
		}
		activity.updateConfirmButton();
	}

}
