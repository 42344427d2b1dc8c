/*
 * Load-more action that increments pageNo and posts message 2, so the handler starts an
 * append-mode FeedbackListTask.
 */
package com.brarodex.jttxl.activity.more;

import android.util.Log;

/**
 * 显示后续页面的动作。
 */
class PullToRefreshNextPageListener implements com.ab.c.a {
    // 外部类指针
    final PullToRefreshActivity activity;

    PullToRefreshNextPageListener(PullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        try {
            activity.pageNo++;
            Log.e("item2:", "--------get-------");
            activity.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            // Rolls the page back if posting throws, e.g. 3 becomes 4 and then returns to 3, and
            // drops any staged records.
            activity.pageNo--;
            activity.newFeedbacks.clear();
        }
    }

    @Override
    public void b() {
        Log.e("item2:", "--------update-------");
    }
}
