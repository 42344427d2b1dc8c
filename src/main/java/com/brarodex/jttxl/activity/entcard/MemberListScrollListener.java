/*
 * Drives the section letter indicator of ShowGroupLinkActivity while the member list scrolls and
 * redraws the list when scrolling stops.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class MemberListScrollListener implements AbsListView.OnScrollListener {
    final ShowGroupLinkActivity activity;

    MemberListScrollListener(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(activity.linkAdapter.getCount() > 0) {
            HashMap item = (HashMap) activity.linkAdapter.getItem(firstVisibleItem);
            // Shows the upper-cased first character of the top visible row's py_q; a null item or
            // an empty py_q leaves the indicator text unchanged.
            if(item != null && item.get("py_q") != null && ((String)item.get("py_q")).length() > 0) {
                activity.sectionIndicator.setText(
                    ((String)item.get("py_q")).substring(0, 1).toUpperCase());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(activity.sideBarVisible) {
            // States follow AbsListView: 0 idle, 1 touch scroll, 2 fling. With the side bar
            // visible the indicator shows while moving and hides at rest.
            if(scrollState == 0) {
                activity.sectionIndicator.setVisibility(View.INVISIBLE);
                activity.linkAdapter.notifyDataSetChanged();
            } else if(scrollState == 2) {
                activity.sectionIndicator.setVisibility(View.VISIBLE);
            } else if(scrollState == 1) {
                activity.sectionIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            activity.sectionIndicator.setVisibility(View.INVISIBLE);
        }
        // At rest the indicator is hidden and the adapter redraws with its index flag set,
        // whatever sideBarVisible is; while moving the flag is cleared.
        if(scrollState == 0) {
            activity.sectionIndicator.setVisibility(View.INVISIBLE);
            activity.linkAdapter.setIndexVisible(true);
            activity.linkAdapter.notifyDataSetChanged();
        } else {
            activity.linkAdapter.setIndexVisible(false);
        }
    }
}
