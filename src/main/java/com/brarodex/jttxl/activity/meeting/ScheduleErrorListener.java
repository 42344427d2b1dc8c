/*
 * OK-button handler for ScheduleMeetingTask's error dialog; it finishes the task's
 * PhoneMeetingActivity, which leaves the meeting screen.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class ScheduleErrorListener implements View.OnClickListener {
    final ScheduleMeetingTask task;

    ScheduleErrorListener(ScheduleMeetingTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();
    }
}
