/*
 * Click handler that closes the scan card edit screen by calling finish on the
 * EditScanCardActivity it holds.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EditScanCardActivity activity;

    CloseClickListener(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        return;
    }
}
