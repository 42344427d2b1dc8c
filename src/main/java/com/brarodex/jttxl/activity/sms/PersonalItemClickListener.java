/*
 * Handles taps on the contact list: in VISIT mode the tapped contact is returned to the caller,
 * and otherwise the tap toggles the row's checkbox.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarodex.jttxl.activity.crm.CrmCreateVisitRecordActivity;

import java.util.HashMap;

class PersonalItemClickListener implements AdapterView.OnItemClickListener {
    final SelectByPersonalTxlActivity activity;

    PersonalItemClickListener(SelectByPersonalTxlActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("VISIT".equals(activity.groupOp)) {
            // The list position indexes visibleContacts directly, so that list must be the one the
            // adapter is showing.
            HashMap<String, String> item = activity.visibleContacts.get(position);
            Intent data = new Intent();
            data.putExtra("lxr", item);
            data.setClass(activity, CrmCreateVisitRecordActivity.class);
            // Result code 8 carries the contact map under "lxr". The overlay is removed before
            // finish, as on the other exit paths.
            activity.setResult(8, data);
            activity.getWindowManager().removeView(activity.overlayText);
            activity.finish();
            return;
        } else {
            ContactViewHolder h = (ContactViewHolder) view.getTag();
            h.checkBox.toggle();
            // The check state is stored in the contact map as "true" or "false" under cBox, so it
            // lives with the data and not only in the row view.
            activity.visibleContacts.get(position).put("cBox", String.valueOf(h.checkBox.isChecked()));
            activity.updateConfirmText();
        }
    }
}
