/*
 * Button handler for the CRM card submit message dialog: it only dismisses the dialog, so the edit
 * screen stays open.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class SubmitDialogListener implements DialogInterface.OnClickListener {
    final SubmitCardTask task;

    SubmitDialogListener(SubmitCardTask task) {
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
