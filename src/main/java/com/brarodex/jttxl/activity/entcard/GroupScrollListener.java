/*
 * Tracks scrolling of the contact list. While the list moves, letterTip shows the uppercased first
 * letter of the top visible card's py_q; when the list stops, the tip is hidden and the list is
 * redrawn. The adapter's selectable flag is turned off during any scroll and back on when the list
 * is idle.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.AbsListView;

import java.util.HashMap;

class GroupScrollListener implements AbsListView.OnScrollListener {
    final GroupTxlFragment fragment;

    GroupScrollListener(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScroll(AbsListView view, int position, int visibleItemCount, int totalItemCount) {
        // position is the first visible item; getItem returns null if it is out of range, and the
        // checks below allow for that.
        if (fragment.contactAdapter.getCount() > 0) {
            HashMap contactMap = (HashMap) fragment.contactAdapter.getItem(position);
            if ((contactMap != null) && (contactMap.get("py_q") != null) && (((String) contactMap.get("py_q")).length() > 0)) {
                String letter = ((String) contactMap.get("py_q")).substring(0, 1);
                fragment.letterTip.setText(letter.toUpperCase());
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.indexReady) {
            // States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling constants.
            if (scrollState == 0) {
                fragment.letterTip.setVisibility(View.INVISIBLE);
                fragment.contactAdapter.notifyDataSetChanged();
            } else if (scrollState == 2) {
                fragment.letterTip.setVisibility(View.VISIBLE);
            } else if (scrollState == 1) {
                fragment.letterTip.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.letterTip.setVisibility(View.INVISIBLE);
        }
        // Runs whatever indexReady is: an idle list hides the tip and re-enables selection.
        if (scrollState == 0) {
            fragment.letterTip.setVisibility(View.INVISIBLE);
            fragment.contactAdapter.setSelectable(true);
            fragment.contactAdapter.notifyDataSetChanged();
        } else {
            fragment.contactAdapter.setSelectable(false);
        }
    }
}
