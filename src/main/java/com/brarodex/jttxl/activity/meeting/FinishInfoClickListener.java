/*
 * Positive-button handler for QuerySubMeetingInfoTask's error dialog; a click finishes the detail
 * activity the task was created with.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class FinishInfoClickListener implements View.OnClickListener {

    final QuerySubMeetingInfoTask task;

    FinishInfoClickListener(QuerySubMeetingInfoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.activity.finish();
    }
}
