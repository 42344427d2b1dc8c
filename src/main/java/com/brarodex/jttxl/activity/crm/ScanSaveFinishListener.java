/*
 * Button handler for the scan card success dialog: it dismisses the dialog and then finishes the
 * task's EditScanCardActivity.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class ScanSaveFinishListener implements DialogInterface.OnClickListener {
    final SubmitScanCardTask task;

    ScanSaveFinishListener(SubmitScanCardTask task) {
        super();
        this.task = task;
        return;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.task.activity.finish();
        return;
    }
}
