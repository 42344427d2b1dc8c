/*
 * Button handler for the error dialog that CreateMeetingTask shows. A click only dismisses that
 * dialog; it does not retry or take any other action.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class ConfirmDialogListener implements View.OnClickListener {

    final CreateMeetingTask task;
    private final MessageDialog dialog;

    ConfirmDialogListener(CreateMeetingTask task, MessageDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
