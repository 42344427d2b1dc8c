/*
 * Handler that starts a new FaqQueryTask with one empty argument when it gets message 1, which
 * runs a search for the activity's current keyword; it ignores every other message.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class FaqLoader extends Handler {
    final FaqQueryActivity queryActivity;

    FaqLoader(FaqQueryActivity faqQueryActivity) {
        this.queryActivity = faqQueryActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                new FaqQueryTask(this.queryActivity).execute(new String[]{""});
                return;
            default:
                return;
        }
    }
}
