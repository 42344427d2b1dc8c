/*
 * Item click listener for the feedback list whose handler does nothing. Row taps are handled by
 * the QuestionItemClickListener that QuestionListAdapter sets on each row.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;
import android.widget.AdapterView;

class PullToRefreshItemClickListener implements AdapterView.OnItemClickListener {
    // 外部类指针
    final PullToRefreshActivity activity;

    PullToRefreshItemClickListener(PullToRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    }
}
