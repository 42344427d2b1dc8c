/*
 * OK-button handler for the error dialog that CreatedMeetingTask shows; it finishes the task's
 * PhoneMeetingActivity and so leaves that screen.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class CreatedErrorListener implements View.OnClickListener {
    final CreatedMeetingTask task;

    CreatedErrorListener(CreatedMeetingTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();
    }
}
