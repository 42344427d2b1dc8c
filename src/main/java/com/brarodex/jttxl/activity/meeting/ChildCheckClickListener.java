/*
 * Handles a tap on one phone-number child row of an expanded card. It flips that child's checkbox
 * and adds or removes the number in the card's list within the activity's selectedPhones map. It
 * then recounts all child checkboxes in the row to set the parent checkbox to all, some or none.
 * Finally it refreshes the confirm button.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

class ChildCheckClickListener implements OnClickListener {
	final SelectByCardHolderActivity activity;
	/**
	 * Holder of the parent row; its childContainer children are scanned after each toggle.
	 */
	private final ViewHolder holder;
	private final CheckBox checkBox;
	private final String groupName;
	private final String childName;

	ChildCheckClickListener(SelectByCardHolderActivity activity, CheckBox checkBox, String groupName,
			String childName, ViewHolder holder) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.groupName = groupName;
		this.childName = childName;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The checkbox is flipped here by hand rather than by its own click, so its state is read
		// before the change.
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
			List<String> selections = activity.selectedPhones.get(groupName);
			if (selections != null && selections.contains(childName)) {
				selections.remove(childName);
				// An emptied list is removed so the card no longer counts as selected in the
				// adapter's containsKey test.
				if (selections.size() < 1) {
					activity.selectedPhones.remove(groupName);
				}
			}
		} else {
			checkBox.setChecked(true);
			List<String> selections = activity.selectedPhones.get(groupName);
			// The first chosen number for a card creates its list in the shared map.
			if (selections == null) {
				selections = new ArrayList<String>();
				activity.selectedPhones.put(groupName, selections);
			}
			if (!selections.contains(childName)) {
				selections.add(childName);
			}
		}
		// 将父item选框的选择状态与子item们同步
		int count = holder.childContainer.getChildCount();
		int itemCheckedCount = 0;
		for (int i = 0; i < count; i++) {
			LinearLayout layout = (LinearLayout) holder.childContainer.getChildAt(i);
			CheckBox cBox = (CheckBox) layout.findViewWithTag(i);
			if (cBox.isChecked()) {
				itemCheckedCount++;
			}
		}
		// Three outcomes: all checked, some checked, or none checked. For example, 2 of 3 checked
		// gives the partial drawable. With no children at all, 0 equals 0 and the all-checked
		// drawable is shown.
		if (itemCheckedCount == count) {
			holder.checkBox.setChecked(true);
			holder.checkBox.setButtonDrawable(com.brarodex.app.jttxl.R.drawable.select_contact_item_checked);
		} else if (itemCheckedCount > 0 && itemCheckedCount <= count) {
			holder.checkBox.setChecked(true);
			holder.checkBox.setButtonDrawable(com.brarodex.app.jttxl.R.drawable.nrt_contact_checkbox_selected_boolean);
		} else {
			holder.checkBox.setChecked(false);
			holder.checkBox.setButtonDrawable(com.brarodex.app.jttxl.R.drawable.select_contact_item_not_checked);
		}
		activity.updateConfirmButton();
	}
}
