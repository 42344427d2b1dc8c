/*
 * Toggles the tapped contact's box and stores the new state as the text 'true' or 'false' under
 * cBox in filteredContacts, at the same position. It then refreshes the confirm button. List
 * positions must match filteredContacts.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PersonalItemClickListener implements AdapterView.OnItemClickListener {

    final SelectPersonalMeetActivity activity;

    PersonalItemClickListener(SelectPersonalMeetActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        ViewHolder2 holder = (ViewHolder2) v.getTag();
        holder.checkBox.toggle();
        activity.filteredContacts.get(position).put("cBox", String.valueOf(holder.checkBox.isChecked()));
        activity.updateConfirmButton();
    }

}
