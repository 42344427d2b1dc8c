/*
 * Starts a SearchMembersTask in a ShowMeetGroupLinkActivity when the watched text changes.
 * scrollOffset counts the changes, so a change while a task is pending only raises the count.
 */
package com.brarodex.jttxl.activity.meeting;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {

    final ShowMeetGroupLinkActivity activity;

    SearchTextWatcher2(ShowMeetGroupLinkActivity showmeetgrouplinkactivity) {
        activity = showmeetgrouplinkactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // start a search, or count the change for the running one to pick up
        if (activity.scrollOffset == 0) {
            activity.scrollOffset = 1;
            (new SearchMembersTask(activity)).execute(new String[] {
                ""
            });
        } else {
            activity.scrollOffset = activity.scrollOffset + 1;
        }
    }
}
