/*
 * Holds one group of a SelectPersonalMeetActivity: its id, name and button, plus the member count
 * as text, which CountGroupTask fills in. The strings start empty; button stays null until it is
 * set.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.Button;

class GroupItem2 {

    final SelectPersonalMeetActivity activity;

    public String id;
    public String name;
    public Button button;
    public String count;

    GroupItem2(SelectPersonalMeetActivity selectpersonalmeetactivity) {
        activity = selectpersonalmeetactivity;
        id = "";
        name = "";
        count = "";
    }
}
