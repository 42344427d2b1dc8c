/*
 * Drives the floating letter hint of SelectByUserDefinedGroupTxlActivity from list scrolling. The
 * scroll callback sets the hint's letter from the first visible row, and the scroll-state callback
 * shows the hint only while the list moves and the letter index is visible.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class ContactScrollListener implements AbsListView.OnScrollListener {

    final SelectByUserDefinedGroupTxlActivity activity;

    ContactScrollListener(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The floating letter shows the uppercased first char of the first visible row's
        // "py_q". Rows without pinyin leave the previous letter.
        if (activity.adapter.getCount() > 0) {
            HashMap<String, String> map = activity.adapter.getItemMap(firstVisibleItem);
            if (map != null && map.get("py_q") != null && map.get("py_q").length() > 0) {
                activity.floatingLetterView.setText(
                        map.get(
                                "py_q").substring(0, 1).toUpperCase());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // While the letter index is visible, the hint appears for both finger scrolling and flings
        // and hides once the list comes to rest. With the index hidden, it stays hidden in every
        // state.
        if (activity.letterIndexVisible) {
            // 滚动时显示透明字母提示框
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                activity.floatingLetterView.setVisibility(View.INVISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                activity.floatingLetterView.setVisibility(View.VISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                activity.floatingLetterView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.floatingLetterView.setVisibility(View.INVISIBLE);
        }
    }

}
