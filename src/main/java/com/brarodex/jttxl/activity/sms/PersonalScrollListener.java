/*
 * Drives the letter overlay while the contact list scrolls. onScroll puts the first letter of the
 * top visible contact's py_q into the overlay. onScrollStateChanged shows the overlay only while
 * the list is moving and showIndex is set.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class PersonalScrollListener implements AbsListView.OnScrollListener {
    final SelectByPersonalTxlActivity activity;


    PersonalScrollListener(SelectByPersonalTxlActivity a) {
        this.activity = a;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.contactAdapter.getCount() > 0) {
            // Rows with a null or empty py_q leave the previous letter in place; py_q "zhangsan"
            // shows "Z".
            HashMap item = (HashMap) activity.contactAdapter.getItem(firstVisibleItem);
            if (item != null && item.get("py_q") != null && ((String) item.get("py_q")).length() > 0) {
                activity.overlayText.setText(((String) item.get("py_q")).substring(0, 1).toUpperCase());
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.showIndex) {
            // Idle hides the overlay, while touch scrolling and flinging show it.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                activity.overlayText.setVisibility(View.INVISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                activity.overlayText.setVisibility(View.VISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                activity.overlayText.setVisibility(View.VISIBLE);
            }
        } else {
            // With showIndex off the overlay stays hidden in every scroll state.
            activity.overlayText.setVisibility(View.INVISIBLE);
        }
    }
}
