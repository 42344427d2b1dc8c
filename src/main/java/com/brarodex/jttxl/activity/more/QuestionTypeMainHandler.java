/*
 * Turns messages into tasks for QuestionTypeMainActivity. what 1 starts a QuestionListLoadTask
 * that rebuilds dataList (mode "1"), and what 2 starts one that appends (mode "2"). what 3 starts
 * a QuestionTypeLoadTask for the categories, and other codes are ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class QuestionTypeMainHandler extends Handler {
    
    final QuestionTypeMainActivity activity;
    
    QuestionTypeMainHandler(QuestionTypeMainActivity activity) {
        super();
        this.activity=activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1: {
                new QuestionListLoadTask(activity).execute(new String[] { "1" });
                break;
            } case 2: {
                new QuestionListLoadTask(activity).execute(new String[] { "2" });
                break;
            } case 3: {
                new QuestionTypeLoadTask(activity).execute();
                break;
            }
        }
    }
}
