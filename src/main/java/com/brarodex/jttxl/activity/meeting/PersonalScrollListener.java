/*
 * Drives the letter overlay of the personal contact list. Scrolling sets the overlay to the first
 * letter of the top visible contact's full pinyin, and the scroll state decides whether the
 * overlay is shown.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class PersonalScrollListener implements AbsListView.OnScrollListener {

    final SelectPersonalMeetActivity activity;

    PersonalScrollListener(SelectPersonalMeetActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 根据Top元素的全拼称呼确定显示在浮层中的组别名称
        if (activity.contactAdapter.getCount() > 0) {
            HashMap<String, String> contact = (HashMap<String, String>) activity.contactAdapter.getItem(firstVisibleItem);

            // A contact without full pinyin leaves the overlay text as it was. For example, py_q
            // 'li' shows 'L'.
            if (contact != null && contact.get("py_q") != null && contact.get("py_q").length() > 0) {
                String groupName = contact.get("py_q").substring(0, 1).toUpperCase();
                activity.overlayText.setText(groupName);
            }
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // While the index bar is hidden the overlay is never shown. Otherwise it is visible only
        // during a touch scroll or fling, and hidden again when idle.
        if (activity.indexBarVisible) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 不滚动时隐藏浮层
                activity.overlayText.setVisibility(View.INVISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                activity.overlayText.setVisibility(View.VISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                activity.overlayText.setVisibility(View.VISIBLE);
            }
        } else {
            activity.overlayText.setVisibility(View.INVISIBLE);
        }
    }

}
