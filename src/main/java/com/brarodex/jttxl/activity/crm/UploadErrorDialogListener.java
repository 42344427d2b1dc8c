/*
 * Button handler for the customer photo upload error dialog: it only dismisses the dialog, so the
 * visit record screen stays open.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class UploadErrorDialogListener implements DialogInterface.OnClickListener {
    final UploadCustomPhotoTask task;

    UploadErrorDialogListener(UploadCustomPhotoTask task) {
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
