/*
 * Positive-button handler for ModifyMeetingTask's failure dialog; a click finishes the activity
 * the task was created with.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final ModifyMeetingTask task;

    FinishActivityClickListener(ModifyMeetingTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.activity.finish();
    }
}
