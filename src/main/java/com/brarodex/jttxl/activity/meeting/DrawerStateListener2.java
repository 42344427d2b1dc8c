/*
 * Keeps the reservation screen's group button text in step with the drawer. When the reported
 * position equals DrawerLayoutA.edgeStates[0] it shows 查看分组, and any other position shows 收起分组.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener2 implements PositionChangeListener {

    final MeetingReservationActivity activity;

    DrawerStateListener2(MeetingReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPositionChanged(int position) {
        if (position == DrawerLayoutA.edgeStates[0]) {
            activity.addButton.setText("查看分组");
        } else {
            activity.addButton.setText("收起分组");
        }
    }
}
