/*
 * OK-button handler for DestroyedMeetingTask's error dialog; it finishes the task's
 * PhoneMeetingDestroyedActivity, which closes that screen.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class DestroyedErrorListener implements View.OnClickListener {
    final DestroyedMeetingTask task;

    DestroyedErrorListener(DestroyedMeetingTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.activity.finish();
    }
}
