/*
 * Handles a tap on a card row. It gathers the card's up to four phone numbers and toggles the card
 * directly when it has exactly one number; otherwise it expands or collapses the row that lists
 * its numbers. The tap state is written back to the row map ("cBox"), to selectedMembers and to
 * selectedIds, and the select button is refreshed last.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener {

	final SelectDivideGroupCardActivity activity;

	ContactItemClickListener2(SelectDivideGroupCardActivity _activity) {
		this.activity = _activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CardViewHolder holder = (CardViewHolder) view.getTag();
		String mobile = CommonUtils.trimOrEmpty((String) ((HashMap) activity.cardList
				.get(position)).get("crm_card_mobile"));
		String mobile2 = CommonUtils.trimOrEmpty((String) ((HashMap) activity.cardList
				.get(position)).get("crm_card_mobile2"));
		String workPhone = CommonUtils
				.trimOrEmpty((String) ((HashMap) activity.cardList
						.get(position)).get("crm_card_workPhone"));
		String workPhone2 = CommonUtils
				.trimOrEmpty((String) ((HashMap) activity.cardList
						.get(position)).get("crm_card_workPhone2"));
		// Non-empty numbers are joined with commas and the trailing comma is cut. For example,
		// mobile "138" and workPhone "010" give "138,010", which splits into two numbers; a card
		// with no numbers leaves numbers null.
		StringBuilder buf = new StringBuilder();
		if (!"".equals(mobile)) {
			buf.append(mobile).append(",");
		}
		if (!"".equals(mobile2)) {
			buf.append(mobile2).append(",");
		}
		if (!"".equals(workPhone)) {
			buf.append(workPhone).append(",");
		}
		if (!"".equals(workPhone2)) {
			buf.append(workPhone2).append(",");
		}
		if (buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		String[] numbers = null;
		if (buf.length() > 0) {
			numbers = buf.toString().split(",");
		}
		String memberId = (String) ((HashMap) activity.cardList.get(position))
				.get("crm_card_id");

		// Only a single-number card is checked from the row itself. The checkbox state is stored
		// as the string "true" or "false" under "cBox", and the card id goes into selectedMembers
		// with a null value.
		if ((numbers != null) && (numbers.length < 2)) {
			holder.selectBox.toggle();
			((HashMap) activity.cardList.get(position)).put("cBox",
					String.valueOf(holder.selectBox.isChecked()));
			if (holder.selectBox.isChecked()) {
				activity.selectedMembers.put(memberId, null);
			} else {
				activity.selectedMembers.remove(memberId);
			}
		}

		// An expanded row collapses on tap, and the card leaves selectedIds so its arrow points
		// down again.
		if (holder.extraRow.getVisibility() == View.VISIBLE) {
			holder.extraRow.setVisibility(View.GONE);
			if (activity.selectedIds.contains(memberId)) {
				activity.selectedIds.remove(memberId);
				holder.arrowIcon.setBackgroundResource(R.drawable.arrowdownb);
			}
		} else {
			// A card with several numbers, or with none because numbers is then null, gets its
			// extra row shown with the up arrow.
			if ((numbers != null) && (numbers.length < 2)) {
				holder.extraRow.setVisibility(View.GONE);
			} else {
				holder.extraRow.setVisibility(View.VISIBLE);
				holder.arrowIcon.setBackgroundResource(R.drawable.arrowupb);
			}
			if (!activity.selectedIds.contains(memberId))
				activity.selectedIds.add(memberId);
		}
		activity.updateSelectButton();
	}

}
