/*
 * Closes the dialog whose button was pressed and does nothing else; the CreateMeetingActivity
 * passed in is only kept as a field.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;

class CreateMeetingDismissListener implements DialogInterface.OnClickListener {
    final CreateMeetingActivity activity;

    CreateMeetingDismissListener(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
