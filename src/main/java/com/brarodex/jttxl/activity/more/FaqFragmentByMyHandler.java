package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class FaqFragmentByMyHandler extends Handler {
    final FaqFragmentByMy fragment;

    FaqFragmentByMyHandler(FaqFragmentByMy faqFragmentByMy) {
        this.fragment = faqFragmentByMy;
    }

    /**
     * Message 1 starts a replacing load and message 2 an appending one. A new task is built each
     * time, since an AsyncTask runs only once.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                new FaqMyLoadTask(this.fragment).execute(new String[]{"1"});
                return;
            case 2:
                new FaqMyLoadTask(this.fragment).execute(new String[]{"2"});
                return;
            default:
                return;
        }
    }
}
