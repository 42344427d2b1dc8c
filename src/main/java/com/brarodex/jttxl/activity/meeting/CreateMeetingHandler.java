/*
 * Routes the create-meeting screen's messages. Code 1 runs activity.refreshRunnable on a new
 * thread, and code 2 (sent by SubmitClickListener) starts a CreateMeetingTask. Every other code is
 * ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class CreateMeetingHandler extends Handler {

    final CreateMeetingActivity activity;

    CreateMeetingHandler(CreateMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The runnable runs off the main thread here, so any view updates it makes must be
                // posted back to the UI thread.
                new Thread(activity.refreshRunnable).start();
                break;
            case 2:
                // 创建会议
                new CreateMeetingTask(activity).execute(new String[0]);
                break;
            default:
                break;
        }
    }
}
