/*
 * Starts a SearchContactsTask on a text change only when selectedCount is 0, and sets the count to
 * 1. While the count is non-zero, each change just raises it and starts no new task from here.
 */
package com.brarodex.jttxl.activity.meeting;

import android.text.Editable;
import android.text.TextWatcher;

class PersonalSearchWatcher implements TextWatcher {

    final SelectPersonalMeetActivity activity;

    PersonalSearchWatcher(SelectPersonalMeetActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.selectedCount == 0) {
            activity.selectedCount = 1;

            SearchContactsTask task = new SearchContactsTask(activity);
            task.execute(new String[]{""});
        } else {
            activity.selectedCount++;
        }
    }
}
