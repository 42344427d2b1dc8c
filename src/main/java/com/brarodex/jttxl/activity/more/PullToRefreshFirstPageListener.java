/*
 * Pull-down action for the feedback list. It resets pageNo to 1 and posts message 1, which the
 * handler turns into a first-page FeedbackListTask; b does nothing.
 */
package com.brarodex.jttxl.activity.more;

import android.util.Log;

/**
 * 加载首页的动作。
 */
class PullToRefreshFirstPageListener implements com.ab.c.a {
    // 外部类指针
    final PullToRefreshActivity activity;

    PullToRefreshFirstPageListener(PullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        try {
            activity.pageNo = 1;
            Log.e("item1:", "--------get-------");
            activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
        }

    }

    @Override
    public void b() {

    }
}
