/*
 * Keeps the letter hint and the checkability of a ShowMeetGroupLinkActivity's group list in step
 * with scrolling. onScroll shows the first pinyin letter of the top visible row.
 * onScrollStateChanged shows the hint while the list moves and lets rows be checked only when it
 * is idle.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class ContactScrollListener implements android.widget.AbsListView.OnScrollListener {

    final ShowMeetGroupLinkActivity activity;

    ContactScrollListener(ShowMeetGroupLinkActivity showmeetgrouplinkactivity) {
        activity = showmeetgrouplinkactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // i is the first visible position, and "zhangsan" there shows "Z". A row without a
        // non-empty "py_q" leaves the hint as it was.
        if (activity.groupAdapter.getCount() > 0) {
            HashMap hashmap = (HashMap)activity.groupAdapter.getItem(i);
            if (hashmap != null && hashmap.get("py_q") != null && ((String)hashmap.get("py_q")).length() > 0)
                activity.letterHint.setText(((String)hashmap.get("py_q")).substring(0, 1).toUpperCase());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        if (activity.isShowLetter) {
            // Per the AbsListView constants, 0 is idle, 1 is touch scrolling and 2 is a fling.
            if (i == 0) {
                activity.letterHint.setVisibility(View.INVISIBLE);
                activity.groupAdapter.notifyDataSetChanged();
            } else
            if (i == 2)
                activity.letterHint.setVisibility(View.VISIBLE);
            else
            if (i == 1)
                activity.letterHint.setVisibility(View.VISIBLE);
        } else {
            activity.letterHint.setVisibility(View.INVISIBLE);
        }
        // Runs whether isShowLetter is set or not. When idle with isShowLetter set,
        // notifyDataSetChanged runs twice.
        if (i == 0) {
            activity.letterHint.setVisibility(View.INVISIBLE);
            // Rows are checkable only at rest, and the refresh redraws them with that setting.
            // Every moving state turns checking off.
            activity.groupAdapter.setCheckable(true);
            activity.groupAdapter.notifyDataSetChanged();
        } else {
            activity.groupAdapter.setCheckable(false);
        }
    }
}
