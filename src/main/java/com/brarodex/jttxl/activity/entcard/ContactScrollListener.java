/*
 * Drives the floating letter hint over the contact list. While scrolling, it shows the upper-cased
 * first pinyin letter of the top visible row. It is visible only during touch scrolls and flings,
 * and only when the activity reports the list as pinyin-sorted.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashMap;

class ContactScrollListener implements OnScrollListener {

    final SelectByGroupTxlActivity activity;

    ContactScrollListener(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount,
            int totalCount) {
        // getItem returns null past the end, and the null check below covers that case.
        if (activity.contactAdapter.getCount() > 0) {
            HashMap<String, String> pinyinItem = (HashMap<String, String>) activity.contactAdapter
                    .getItem(firstVisible);
            // Rows with a missing or empty py_q leave the hint showing the previous letter.
            if (pinyinItem != null && pinyinItem.get("py_q") != null
                    && pinyinItem.get("py_q").length() > 0) {
                activity.letterHint.setText(pinyinItem.get("py_q")
                        .substring(0, 1).toUpperCase());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // pinyinSorted is set by LoadContactsTask; unsorted group lists never show the hint
        // because the letters would not be in order.
        if (activity.pinyinSorted) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                activity.letterHint.setVisibility(View.INVISIBLE);
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                activity.letterHint.setVisibility(View.VISIBLE);
            } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                activity.letterHint.setVisibility(View.VISIBLE);
            }
        } else {
            activity.letterHint.setVisibility(View.INVISIBLE);
        }
    }
}
