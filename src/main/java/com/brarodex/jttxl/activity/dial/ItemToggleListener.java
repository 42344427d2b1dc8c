/*
 * Opens or closes a row's action bar in DialAdapter when the row is tapped.
 */
package com.brarodex.jttxl.activity.dial;

import android.view.View;

class ItemToggleListener implements View.OnClickListener {
    final DialAdapter adapter;
    private final int position;
    ItemToggleListener(DialAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.selectedPosition == position) {
            adapter.selectedPosition = DialAdapter.NO_POSITION;
        }else {
            adapter.selectedPosition = position;
        }
        // Rebinding every row lets getView open the newly selected row's bar and hide the bar on
        // the previously selected row.
        adapter.notifyDataSetChanged();
    }
}
