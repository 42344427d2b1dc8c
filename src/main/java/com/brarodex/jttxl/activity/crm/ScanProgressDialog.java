/*
 * ProgressDialog tied to an EditScanCardActivity. Its onKeyDown override passes each key event
 * straight to ProgressDialog, so key handling is the same as in a plain progress dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class ScanProgressDialog extends ProgressDialog {
    final EditScanCardActivity activity;

    ScanProgressDialog(EditScanCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
        return;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
