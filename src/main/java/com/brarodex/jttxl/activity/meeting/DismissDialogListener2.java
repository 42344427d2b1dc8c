/*
 * Dialog button handler for the create-meeting screen. It dismisses the dialog that was clicked
 * and ignores which button was pressed.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final CreateMeetingActivity activity;

    DismissDialogListener2(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
