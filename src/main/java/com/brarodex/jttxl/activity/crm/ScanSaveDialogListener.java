/*
 * Button handler for the scan card save message dialog: it only dismisses the dialog, so the edit
 * screen stays open for another attempt.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class ScanSaveDialogListener implements DialogInterface.OnClickListener {
    final SubmitScanCardTask task;

    ScanSaveDialogListener(SubmitScanCardTask task) {
        super();
        this.task = task;
        return;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        return;
    }
}
