/*
 * Starts VisitRecordLoadTask on message 1; any other message code is ignored.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

class VisitRecordHandler extends Handler {
    final VisitRecordActivity activity;

    VisitRecordHandler(final VisitRecordActivity activity2) {
        super();
        this.activity = activity2;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                // The String[] matches the cast in the task's doInBackground.
                new VisitRecordLoadTask(activity).execute(new String[]{""});
                break;
            }
        }
    }
}
