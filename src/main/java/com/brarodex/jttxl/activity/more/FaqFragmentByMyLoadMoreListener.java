package com.brarodex.jttxl.activity.more;

import android.util.Log;

import com.ab.c.a;

class FaqFragmentByMyLoadMoreListener implements a {
    final FaqFragmentByMy fragment;

    FaqFragmentByMyLoadMoreListener(FaqFragmentByMy faqFragmentByMy) {
        this.fragment = faqFragmentByMy;
    }

    /**
     * Advances pageNo and posts message 2 for an appending load.
     */
    @Override
    public void a() {
        try {
            this.fragment.pageNo++;
            this.fragment.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            // If posting throws, the page step is undone and unmerged rows are dropped.
            this.fragment.pageNo--;
            this.fragment.dataList.clear();
        }
    }

    @Override
    public void b() {
        Log.e("item2:", "--------update-------");
    }
}
