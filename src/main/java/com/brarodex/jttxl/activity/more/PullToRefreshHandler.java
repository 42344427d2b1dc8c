/*
 * Turns paging messages into background loads. Message 1 starts a FeedbackListTask in mode "1",
 * which replaces the list with the first page. Message 2 starts mode "2", which appends the next
 * page, and any other code is ignored. AsyncTask.execute must be called on the main thread, so
 * this handler needs that thread's looper.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

class PullToRefreshHandler extends Handler {
    // 外部类指针
    final PullToRefreshActivity activity;

    PullToRefreshHandler(PullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 取得首页内容
                new FeedbackListTask(activity).execute(new String[]{"1"});
                break;

            case 2:
                // 通过pageNO来获得更多的数据
                new FeedbackListTask(activity).execute(new String[]{"2"});
                break;
            default:
                break;
        }
    }
}
