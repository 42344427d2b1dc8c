/*
 * Keeps the confirm button's label in step with the group drawer: at the first edge state of
 * DrawerLayoutA it offers to show the groups, anywhere else to fold them.
 */
package com.brarodex.jttxl.activity.entcard;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class GroupLinkDrawerListener implements PositionChangeListener {
    final ShowGroupLinkActivity activity;

    GroupLinkDrawerListener(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPositionChanged(int position) {
        if(position == DrawerLayoutA.edgeStates[0]) {
            activity.confirmButton.setText("查看分组");
        } else {
            activity.confirmButton.setText("收起分组");
        }
    }
}
