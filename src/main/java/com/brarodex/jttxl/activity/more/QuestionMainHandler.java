/*
 * Turns messages into background tasks for QuestionMainActivity. what 1 starts a QuestionListTask
 * with the activity's current loadMode and typeId, what 3 starts a FeedbackTypeTask, and other
 * codes are ignored. Callers set loadMode and pageNo before sending 1.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class QuestionMainHandler extends Handler {
final QuestionMainActivity activity;
    
    QuestionMainHandler(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                new QuestionListTask(activity).execute(new String[] { activity.loadMode,activity.typeId });
                break;
            } case 3: {
                new FeedbackTypeTask(activity).execute();
                break;
            }
        }
    }
}
