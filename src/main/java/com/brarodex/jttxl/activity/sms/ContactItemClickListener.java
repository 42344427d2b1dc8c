/*
 * Toggles the checkbox of a tapped contact row in SelectByUserDefinedGroupTxlActivity and records
 * the new state as the text "true" or "false" under "cBox".
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final SelectByUserDefinedGroupTxlActivity activity;

    ContactItemClickListener(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.checkBox.toggle();
        ((HashMap) activity.members.get(i)).put("cBox",String.valueOf(holder.checkBox.isChecked()));
        activity.adapter.getItemMap(i).put("cBox", String.valueOf(holder.checkBox.isChecked()));
        activity.updateSelectedCount();
    }
}
