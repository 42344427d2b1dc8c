package com.brarodex.jttxl.activity.more;

import android.util.Log;

import com.ab.c.a;

class FaqFragmentByMyRefreshListener implements a {
    final FaqFragmentByMy fragment;

    FaqFragmentByMyRefreshListener(FaqFragmentByMy faqFragmentByMy) {
        this.fragment = faqFragmentByMy;
    }

    /**
     * Restarts paging at 1 and posts message 1, which FaqFragmentByMyHandler turns into a replacing load.
     */
    @Override
    public void a() {
        try {
            this.fragment.pageNo = 1;
            this.fragment.handler.sendEmptyMessage(1);
        } catch (Exception e) {
        }
    }

    @Override
    public void b() {
        Log.e("item1:", "--------update-------");
    }
}
