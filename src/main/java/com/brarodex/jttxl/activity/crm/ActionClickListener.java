/*
 * Click handler that forwards every click on its view to showGroupPicker on the
 * EditScanCardActivity it was built with.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final EditScanCardActivity activity;

    ActionClickListener(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        this.activity.showGroupPicker();
        return;
    }
}
