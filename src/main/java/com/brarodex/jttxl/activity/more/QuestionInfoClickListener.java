/*
 * Click listener whose onClick does nothing; it only keeps the AppListAdapter given to its
 * constructor.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

class QuestionInfoClickListener implements View.OnClickListener {
    final AppListAdapter owner;

    QuestionInfoClickListener(AppListAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
