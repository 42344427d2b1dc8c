/*
 * Keeps the group toggle button's label in step with the drawer when the drawer moves by itself
 * rather than through a button tap.
 */
package com.brarodex.jttxl.activity.entcard;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener implements PositionChangeListener {

    final SelectByGroupTxlActivity activity;

    DrawerStateListener(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPositionChanged(int position) {
        // The first edge state is treated as collapsed, where the label offers to show the groups;
        // any other position offers to collapse them.
        if (position == DrawerLayoutA.edgeStates[0]) {
            activity.expandButton.setText("查看分组");
        } else {
            activity.expandButton.setText("收起分组");
        }
    }
}
