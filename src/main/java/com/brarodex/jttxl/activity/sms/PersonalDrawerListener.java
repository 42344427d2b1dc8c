/*
 * Keeps the add button label in step with the drawer: "查看分组" at the first edge state, "收起分组" at
 * any other position.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class PersonalDrawerListener implements PositionChangeListener {
    final SelectByPersonalTxlActivity activity;

    PersonalDrawerListener(SelectByPersonalTxlActivity a) {
        this.activity = a;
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
