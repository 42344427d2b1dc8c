/*
 * Handles a tap on a card row in the selection list. It gathers the card's non-empty phone numbers
 * from four fields. A card with exactly one number is checked or unchecked directly. A card with
 * two or more numbers has its child row container expanded or collapsed. Selection and expansion
 * are kept in the activity's shared selectedPhones map and selectedCardIds collection, which the
 * adapter reads when it redraws rows.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.a.jttxl.R;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brarodex.app.jttxl.util.CommonUtils;

class CardItemClickListener implements OnItemClickListener {
	/**
	 * Owning activity; its record list and selection collections are read and changed in place.
	 */
	final SelectByCardHolderActivity activity;

	CardItemClickListener(SelectByCardHolderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The row's tag must be the ViewHolder that CardListAdapter2.getView attached, or the cast
	 * below fails.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewHolder holder = (ViewHolder) view.getTag();
		String mobile = CommonUtils.trimOrEmpty(activity.contactRecords.get(position).get("crm_card_mobile"));
		String mobile2 = CommonUtils
				.trimOrEmpty(activity.contactRecords.get(position).get("crm_card_mobile2"));
		String workPhone = CommonUtils.trimOrEmpty(activity.contactRecords.get(position)
				.get("crm_card_workPhone"));
		String workPhone2 = CommonUtils.trimOrEmpty(activity.contactRecords.get(position).get(
				"crm_card_workPhone2"));
		// Only non-empty trimmed numbers are joined, each followed by a comma. For example, mobile
		// "A" and workPhone "B" give "A,B," before the trailing comma is cut.
		StringBuilder stringBuilder = new StringBuilder();
		if (!"".equals(mobile)) {
			stringBuilder.append(mobile).append(",");
		}
		if (!"".equals(mobile2)) {
			stringBuilder.append(mobile2).append(",");
		}
		if (!"".equals(workPhone)) {
			stringBuilder.append(workPhone).append(",");
		}
		if (!"".equals(workPhone2)) {
			stringBuilder.append(workPhone2).append(",");
		}
		if (stringBuilder.length() > 0) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		}
		// phoneNums stays null when all four fields are empty; otherwise it holds one entry per
		// number.
		String[] phoneNums = null;
		if (stringBuilder.length() > 0) {
			phoneNums = stringBuilder.toString().split(",");
		}
		// crm_card_id is the key for both selectedPhones and selectedCardIds.
		String groupName = activity.contactRecords.get(position).get("crm_card_id");
		// 如果只有一个电话，就直接选择电话
		if (phoneNums != null && phoneNums.length < 2) {
			// A single-number card needs no child choice, so the row checkbox toggles and the
			// state is mirrored into the record's "cBox" entry.
			holder.checkBox.toggle();
			activity.contactRecords.get(position).put("cBox", String.valueOf(holder.checkBox.isChecked()));
			if (holder.checkBox.isChecked()) {
				// A null value marks the whole card as chosen without a per-number list; the
				// adapter only tests containsKey.
				activity.selectedPhones.put(groupName, null);
			} else {
				activity.selectedPhones.remove(groupName);
			}
		}
		// A second tap on an expanded row collapses it and drops its id from the expanded set.
		if (holder.childContainer.getVisibility() == View.VISIBLE) {
			holder.childContainer.setVisibility(View.GONE);
			if (activity.selectedCardIds.contains(groupName)) {
				activity.selectedCardIds.remove(groupName);
				holder.arrowIcon.setBackgroundResource(com.brarodex.app.jttxl.R.drawable.chat_arrow_down_normal);
			}
		} else {
			// A single-number card never expands, but its id is still recorded in selectedCardIds.
			if (phoneNums != null && phoneNums.length < 2) {
				holder.childContainer.setVisibility(View.GONE);
			} else {
				holder.childContainer.setVisibility(View.VISIBLE);
				holder.arrowIcon.setBackgroundResource(com.brarodex.app.jttxl.R.drawable.nrt_contact_arrow_drop);
			}
			// The contains check keeps the id from being added twice.
			if (!activity.selectedCardIds.contains(groupName)) {
				activity.selectedCardIds.add(groupName);
			}
		}
		// Every tap ends by refreshing the confirm button so it matches the new selection.
		activity.updateConfirmButton();
	}
}
