/*
 * Button handler for CardPhotoUploadTask's error dialog; it only dismisses the dialog and leaves
 * the card as it is.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CardPhotoUploadTask task;

    DismissDialogListener(CardPhotoUploadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
