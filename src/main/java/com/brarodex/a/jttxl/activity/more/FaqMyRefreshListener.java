package com.brarodex.a.jttxl.activity.more;

import android.util.Log;

import com.ab.c.a;

class FaqMyRefreshListener implements a {
    final FaqFragmentByMy fragment;

    FaqMyRefreshListener(FaqFragmentByMy faqFragmentByMy) {
        this.fragment = faqFragmentByMy;
    }

    /**
     * Restarts paging at 1 and posts message 1, which FaqMyHandler turns into a replacing load.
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
