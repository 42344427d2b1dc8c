/*
 * Button handler for the visit record success dialog: it dismisses the dialog and then finishes
 * the task's EditVisitRecordActivity.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class VisitRecordFinishListener implements DialogInterface.OnClickListener {
    final SubmitVisitRecordTask task;

    VisitRecordFinishListener(SubmitVisitRecordTask task) {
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
