package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
	final DivideGroupDelMemberActivity activity;

	MemberItemClickListener(DivideGroupDelMemberActivity divideGroupDelMemberActivity)
	{
		this.activity = divideGroupDelMemberActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Toggles the row's checkbox and stores its state as "true"/"false" under cBox, so the
		// choice survives view recycling. position must index members in adapter order.
		MemberViewHolder holder = (MemberViewHolder)view.getTag();
		holder.checkBox.toggle();
		((HashMap)this.activity.members.get(position)).put("cBox", String.valueOf(holder.checkBox.isChecked()));
		this.activity.updateConfirmButton();
	}
}
