/*
 * Handles a pick in the entPopup list of a ShowMeetGroupLinkActivity: it switches the activity to
 * the chosen entry of entList_b and refreshes.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class GroupItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    final ShowMeetGroupLinkActivity activity;

    GroupItemClickListener2(ShowMeetGroupLinkActivity showmeetgrouplinkactivity) {
        activity = showmeetgrouplinkactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Positions outside entList_b are ignored, but the popup is dismissed either way.
        if (i >= 0 && i < activity.entList_b.size()) {
            // The chosen entry supplies both entId and the title text. selectedGroup is cleared
            // and needLoad set before refresh runs.
            activity.entId = (String)((HashMap)activity.entList_b.get(i)).get("entId");
            activity.selectedGroup = null;
            activity.titleButton.setText((CharSequence)((HashMap)activity.entList_b.get(i)).get("entName"));
            activity.needLoad = true;
            activity.refresh();
        }
        activity.entPopup.dismiss();
    }
}
