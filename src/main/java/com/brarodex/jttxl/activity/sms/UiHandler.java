/*
 * Handles UI messages for SelectByPersonalTxlActivity. Message 1 reloads the contact list for the
 * selected group through ContactFilterTask, 10 shows a group's title and count on its button, and
 * 11 starts a GroupCountTask.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {

    final SelectByPersonalTxlActivity activity;

    UiHandler(SelectByPersonalTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // A zero checkedCount means no filter task is running, so one starts. Otherwise
                // the count grows, and the running task reruns once when it ends.
                if(activity.checkedCount == 0) {
                    activity.checkedCount = 1;
                    new ContactFilterTask(activity).execute(new String[]{""});
                }else {
                    activity.checkedCount++;
                }
                activity.groupButton.setText("选择全部");
                break;
            }
            case 10: {
                LetterHolder letterHolder = (LetterHolder) msg.obj;
                letterHolder.button.setText(letterHolder.title + "   (" + letterHolder.count + ")");
                break;
            }
            case 11: {
                new GroupCountTask(activity).execute(new String[]{""});
                break;
            }
        }
    }
}
