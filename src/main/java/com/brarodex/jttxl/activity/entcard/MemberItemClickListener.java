/*
 * Opens the contact action sheet for a tapped member row, storing the row's map in entMap first;
 * the map comes from linkAdapter.getItem, which yields null for positions outside allEnts.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final ShowGroupLinkActivity activity;

    MemberItemClickListener(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.entMap = (HashMap) activity.linkAdapter.getItem(position);
        new ContactCardPresenter(activity.activity, activity.entMap).showActionSheet();
    }
}
