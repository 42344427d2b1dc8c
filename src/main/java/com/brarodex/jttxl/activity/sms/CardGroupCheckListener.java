/*
 * Handles a click on a card's group checkbox. It copies the new checked state onto every checkbox
 * in the card's expanded rows. It then records or drops the card's ids under groupKey in the
 * activity's selectedMembers map, and finally asks the activity to refresh its select button.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarodex.a.jttxl.R;

import java.util.ArrayList;
import java.util.List;

class CardGroupCheckListener implements View.OnClickListener {
	
	final SelectDivideGroupCardActivity activity;
	private final CardViewHolder holder;
	private final String groupKey;
	private final String[] cardIds;

	CardGroupCheckListener(SelectDivideGroupCardActivity activity, CardViewHolder panel, String groupKey, String[] ids) {
		this.activity = activity;
		this.holder = panel;
		this.groupKey = groupKey;
		this.cardIds = ids;
	}

	@Override
	public void onClick(View v) {
		CheckBox groupBox = (CheckBox) v;
		int count = holder.extraRow.getChildCount();
		for (int i = 0; i < count; i++) {
			LinearLayout cardRow = (LinearLayout) holder.extraRow.getChildAt(i);
			// Row i must hold a checkbox tagged with Integer i, or cb is null and setChecked
			// throws.
			CheckBox cb = (CheckBox) cardRow.findViewWithTag(Integer.valueOf(i));
			if (groupBox.isChecked()) {
				cb.setChecked(true);
			} else {
				cb.setChecked(false);
			}
		}

		if (groupBox.isChecked()) {
			groupBox.setButtonDrawable(R.drawable.btn_check_pressed);

			List<String> selected = activity.selectedMembers.get(groupKey);
			List<String> temp = new ArrayList<String>();
			for (int j = 0; j < cardIds.length; j++) {
				temp.add(cardIds[j]);
			}
			if (selected == null) {
				activity.selectedMembers.put(groupKey, temp);
			} else {
				// Removing before adding keeps ids unique against what was stored: stored [a,b]
				// with cardIds [b,c] becomes [a], then [a,b,c].
				selected.removeAll(temp);
				selected.addAll(temp);
			}
		} else {
			List<String> temp = activity.selectedMembers.get(groupKey);
			if (temp != null) {
				// Unchecking drops the whole entry for groupKey, not just these ids.
				activity.selectedMembers.remove(groupKey);
			}

			groupBox.setButtonDrawable(R.drawable.btn_check_normal);
		}
		activity.updateSelectButton();
	}
}
