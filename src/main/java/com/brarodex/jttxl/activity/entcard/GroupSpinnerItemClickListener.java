/*
 * Switches ShowGroupLinkActivity to the enterprise picked in the popup list, resetting the
 * selected group and click time before triggering a new search.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AdapterView;

class GroupSpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final ShowGroupLinkActivity activity;

    GroupSpinnerItemClickListener(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Out-of-range positions change nothing but still close the popup below.
        if(position >= 0 && position < activity.popupEnts.size()) {
            activity.entId = activity.popupEnts.get(position).get("entId");
            // Clearing currentNode makes the next MemberLoadTask load every card of the new
            // enterprise.
            activity.currentNode = null;
            activity.titleButton.setText(
                activity.popupEnts.get(position).get("entName"));
            activity.lastClickTime = -1L;
            activity.needLoad = true;
            activity.onSearchChanged();
        }
        activity.entPopup.dismiss();
    }
}
