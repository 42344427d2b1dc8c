/*
 * Keeps the group button label of SelectByUserDefinedGroupTxlActivity in step with the drawer. The
 * label is the view-groups text when the drawer reports position edgeStates[0], and the collapse
 * text at any other position.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener implements PositionChangeListener {

    final SelectByUserDefinedGroupTxlActivity activity;

    DrawerStateListener(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPositionChanged(int position) {
        if(position == DrawerLayoutA.edgeStates[0])
            activity.clearButton.setText("查看分组");
        else
            activity.clearButton.setText("收起分组");
    }
}
