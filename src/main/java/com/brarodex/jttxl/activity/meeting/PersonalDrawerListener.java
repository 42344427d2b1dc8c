/*
 * Keeps the group button's label in step with the drawer. At the first value of
 * DrawerLayoutA.edgeStates it reads '查看分组', and at any other position '收起分组'.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class PersonalDrawerListener implements PositionChangeListener {

    final SelectPersonalMeetActivity activity;

    PersonalDrawerListener(SelectPersonalMeetActivity activity) {
        this.activity = activity;
    }

    public void onItemPositionChanged(int position) {
        if (position == DrawerLayoutA.edgeStates[0]) {
            activity.newContactButton.setText("查看分组");
        } else {
            activity.newContactButton.setText("收起分组");
        }
    }
}
