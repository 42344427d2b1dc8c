package com.brarodex.a.jttxl.activity.more;

import android.util.Log;

import com.ab.c.a;

class FaqAllRefreshListener implements a {
    final FaqFragmentByAll fragment;

    FaqAllRefreshListener(FaqFragmentByAll faqFragmentByAll) {
        this.fragment = faqFragmentByAll;
    }

    /**
     * Restarts paging at 1 and posts message 1, which FaqAllHandler turns into a replacing load.
     */
    @Override
    public void a() {
        try {
            this.fragment.pageNo = 1;
            Log.e("item1:", "--------get-------");
            this.fragment.handler.sendEmptyMessage(1);
        } catch (Exception e) {
        }
    }

    @Override
    public void b() {
    }
}
