/*
 * Shows the activity's cardList rows, each a HashMap of strings, and wires listeners for each row.
 * getView reuses a recycled row through its GroupItemViewHolder tag and fills the name, count,
 * icon and checkbox from the row map. It then attaches the click, checkbox and action-button
 * listeners, built with the current position and card_num. Those listeners write back into
 * cardList and call notifyDataSetChanged on the activity's adapter, which runs getView again.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class GroupLinkAdapter extends BaseAdapter {

	final GroupLinkSelectDialogActivity activity;

	private LayoutInflater inflater;

	private Context context;

	public GroupLinkAdapter(GroupLinkSelectDialogActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

	}

	/**
	 * Reads cardList live, so changes to the list show up after the next notifyDataSetChanged.
	 */
	public int getCount() {
		return activity.cardList.size();
	}

	public Object getItem(int position) {
		return activity.cardList.get(position);
	}

	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GroupItemViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent drops the root view's layout_ attributes from the item
			// layout.
			convertView = inflater.inflate(R.layout.group_card_item_1, null);
			viewHolder = new GroupItemViewHolder();
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.layoutTemp);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.txtTextView);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.imgImageView);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.txtNumber);
			viewHolder.actionButton = (Button) convertView
					.findViewById(R.id.delBtn);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupItemViewHolder) convertView.getTag();
		}
		HashMap hashMap = null;
		// A failed lookup is ignored: a recycled view keeps whatever it last showed, and a newly
		// inflated one stays unfilled.
		try {
			hashMap = (HashMap) activity.cardList.get(position);
		} catch (Exception e) {
		}
		if (hashMap != null) {
			// ent_name must be present; a missing one throws NullPointerException on
			// toString(). A null ent_simp_name falls back to ent_name below.
			final String name = ((String) hashMap.get("ent_name")).toString();
			final String shortName = (String) hashMap.get("ent_simp_name");
			String cardNum = CommonUtils.trimOrEmpty((String) hashMap.get("card_num"));
			if (shortName != null && !"".equals(shortName)) {
				viewHolder.nameText.setText(shortName);
			} else {
				viewHolder.nameText.setText(name);
			}
			// Only the exact string "true" checks the box; a missing cBox or any other value
			// leaves it unchecked.
			if ("true".equals(hashMap.get("cBox"))) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
			// The card count picks the row style. A value of "" gets the closed icon, the zzbtn
			// button and empty count text, while "12" gets the open icon, the shanchu button and
			// "12位联系人 ". Both branches show the checkbox.
			if ("".equals(cardNum)) {
				viewHolder.icon.setImageResource(R.drawable.close_gray_selector);
				viewHolder.actionButton.setBackgroundResource(R.drawable.zzbtn);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.countText.setText(cardNum);
			} else {
				viewHolder.icon.setImageResource(R.drawable.open_gray_selector);
				viewHolder.actionButton.setBackgroundResource(R.drawable.shanchu);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.countText.setText(cardNum + "位联系人 ");
			}
			// Listeners are rebuilt on every bind so a recycled view never keeps the position or
			// card count of the row it showed before.
			viewHolder.layout.setOnClickListener(new GroupItemClickListener(
					this, cardNum, position, viewHolder,
					hashMap));
			viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(
					this, position, viewHolder));
			viewHolder.actionButton.setOnClickListener(new DeleteButtonClickListener(
							this, position, cardNum));
		}
		return convertView;
	}

}
