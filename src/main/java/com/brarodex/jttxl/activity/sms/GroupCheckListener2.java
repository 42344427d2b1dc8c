/*
 * Handles a click on one phone number's checkbox in a card's expanded row. It flips the box and
 * adds or removes memberId in the list that selectedMembers holds under groupKey. It then recounts
 * the row's checked boxes to draw the card's main checkbox as full, partial or empty, and
 * refreshes the select button.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarodex.app.jttxl.R;

import java.util.ArrayList;
import java.util.List;

class GroupCheckListener2 implements View.OnClickListener {
	private final CheckBox checkBox;
	private final String groupKey;
	private final String memberId;
	private final CardViewHolder holder;

	final SelectDivideGroupCardActivity activity;

	GroupCheckListener2(SelectDivideGroupCardActivity _activity,
			CheckBox checkBox, String groupKey, String memberId,
			CardViewHolder holder) {
		this.activity = _activity;

		this.checkBox = checkBox;
		this.groupKey = groupKey;
		this.memberId = memberId;
		this.holder = holder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int selectCount = 0;
		int count = 0;
		if (this.checkBox.isChecked()) {
			this.checkBox.setChecked(false);
			List selectedSet = (List) activity.selectedMembers
					.get(this.groupKey);
			if ((selectedSet != null) && (selectedSet.contains(this.memberId))) {
				selectedSet.remove(this.memberId);
				// An emptied list is removed from the map, so this path never leaves an empty list
				// under a group key.
				if (selectedSet.size() < 1) {
					activity.selectedMembers.remove(this.groupKey);
				}
			}
		} else {
			this.checkBox.setChecked(true);
			List<String> selectedSet = (List) activity.selectedMembers
					.get(this.groupKey);
			// The first number checked for a group creates its list and stores it in
			// selectedMembers; later clicks add to that same list, skipping ids already present.
			if (selectedSet == null) {
				selectedSet = new ArrayList();
				activity.selectedMembers.put(this.groupKey, selectedSet);
			}
			if (!selectedSet.contains(this.memberId))
				selectedSet.add(this.memberId);
		}
		// count the checked numbers in the expanded row
		count = holder.extraRow.getChildCount();
		// Each child layout holds a checkbox tagged with its own index, so child i is looked up
		// with tag i. For example, with three numbers and one checked, selectCount is 1 and the
		// card shows the partial drawable.
		for (int i = 0; i < count; i++) {
			LinearLayout linearLayout = (LinearLayout) holder.extraRow
					.getChildAt(i);
			CheckBox numberBox = (CheckBox) linearLayout
					.findViewWithTag(Integer.valueOf(i));
			if (numberBox.isChecked())
				selectCount++;
		}
		if (selectCount == count) {
			this.holder.selectBox.setChecked(true);
			this.holder.selectBox.setButtonDrawable(R.drawable.cb2);
		} else if ((selectCount > 0) && (selectCount <= count)) {
			this.holder.selectBox.setChecked(true);
			this.holder.selectBox.setButtonDrawable(R.drawable.circle_yellow);
		} else {
			this.holder.selectBox.setChecked(false);
			this.holder.selectBox.setButtonDrawable(R.drawable.button_white);
		}
		activity.updateSelectButton();
	}
}
