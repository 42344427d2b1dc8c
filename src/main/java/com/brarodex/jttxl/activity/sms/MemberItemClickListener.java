package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MemberItemClickListener implements AdapterView.OnItemClickListener
{
	final DivideGroupDelMemberActivity activity;

	MemberItemClickListener(DivideGroupDelMemberActivity paramDivideGroupDelMemberActivity)
	{
		this.activity = paramDivideGroupDelMemberActivity;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// Toggles the row's checkbox and stores its state as "true"/"false" under cBox, so the
		// choice survives view recycling. paramInt must index members in adapter order.
		MemberViewHolder localMemberViewHolder = (MemberViewHolder)paramView.getTag();
		localMemberViewHolder.checkBox.toggle();
		((HashMap)this.activity.members.get(paramInt)).put("cBox", String.valueOf(localMemberViewHolder.checkBox.isChecked()));
		this.activity.updateConfirmButton();
	}
}
