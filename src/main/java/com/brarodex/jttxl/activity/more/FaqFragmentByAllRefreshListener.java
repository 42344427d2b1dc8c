package com.brarodex.jttxl.activity.more;

import android.util.Log;

import com.ab.c.a;

class FaqFragmentByAllRefreshListener implements a {
    final FaqFragmentByAll fragment;

    FaqFragmentByAllRefreshListener(FaqFragmentByAll faqFragmentByAll) {
        this.fragment = faqFragmentByAll;
    }

    /**
     * Restarts paging at 1 and posts message 1, which FaqFragmentByAllHandler turns into a replacing load.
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
