/*
 * Moves the highlight from the previously chosen group button to the clicked one. It records the
 * clicked item and its id on the activity, then posts message 1 to meetHandler.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.R;

class PersonalGroupClickListener implements View.OnClickListener {

    private final GroupItem2 holder;

    final SelectPersonalMeetActivity activity;

    PersonalGroupClickListener(SelectPersonalMeetActivity activity, GroupItem2 holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public void onClick(View v) {
        // On the first click there is no previous group, so nothing is unhighlighted.
        if (activity.currentGroup != null) {
            activity.currentGroup.button.setBackgroundResource(R.drawable.normal_bg);
        }
        holder.button.setBackgroundResource(R.drawable.clicked_bg);

        activity.currentGroup = holder;
        activity.selectedGroupId = holder.id;

        activity.meetHandler.sendEmptyMessage(1);
    }
}
