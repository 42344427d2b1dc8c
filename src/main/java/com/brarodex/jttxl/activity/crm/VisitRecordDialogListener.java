/*
 * Button handler for a visit record save message dialog: it only dismisses the dialog, so the
 * record screen stays open for correction.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class VisitRecordDialogListener implements DialogInterface.OnClickListener {
    final SubmitVisitRecordTask task;

    VisitRecordDialogListener(SubmitVisitRecordTask task) {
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
