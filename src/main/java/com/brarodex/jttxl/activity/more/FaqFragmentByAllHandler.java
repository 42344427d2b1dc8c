package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class FaqFragmentByAllHandler extends Handler {
    final FaqFragmentByAll fragment;

    FaqFragmentByAllHandler(FaqFragmentByAll faqFragmentByAll) {
        this.fragment = faqFragmentByAll;
    }

    /**
     * Message 1 starts a replacing load and message 2 an appending one. Each message builds a new
     * task, because an AsyncTask instance can run only once.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                new FaqAllLoadTask(this.fragment).execute(new String[]{"1"});
                return;
            case 2:
                new FaqAllLoadTask(this.fragment).execute(new String[]{"2"});
                return;
            default:
                return;
        }
    }
}
