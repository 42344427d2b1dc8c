/*
 * Keeps the search button's label in step with the drawer position: "查看分组" (view groups) at the
 * first edge state and "收起分组" (collapse groups) at any other position.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener implements PositionChangeListener {
    final SelectByCardHolderActivity activity;

    DrawerStateListener(SelectByCardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPositionChanged(int currentPosition) {
        // Only an exact match with edgeStates[0] selects the view-groups label; every other
        // position, including those in between, selects the collapse label.
        if (currentPosition == DrawerLayoutA.edgeStates[0])
            activity.searchButton.setText("查看分组");
        else {
            activity.searchButton.setText("收起分组");
        }
    }
}
