/*
 * Toggles a member row's checkbox on click and stores the new state as "true" or "false" under
 * "cBox" in that member's map, which getView reads back. In single-select mode it deselects
 * everyone first. It then refreshes the confirm text.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ContactItemClickListener2 implements AdapterView.OnItemClickListener
{
	final SelectGroupActivity activity;
	
	ContactItemClickListener2(SelectGroupActivity sga)
	{
		activity = sga;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (activity.isSingleSelect)
		{
			activity.deselectAll();
		}
		final ContactViewHolder holder = (ContactViewHolder) view.getTag();
		holder.checkBox.toggle();
		HashMap<String, String> member = activity.memberList.get(position);
		member.put("cBox", String.valueOf(holder.checkBox.isChecked()));
		activity.updateConfirmText();
	}
}
