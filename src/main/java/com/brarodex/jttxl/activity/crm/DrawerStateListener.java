/*
 * Sets the group button's label from the drawer position reported by the layout.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.PositionChangeListener;

class DrawerStateListener implements PositionChangeListener {
  final CardHolderActivity activity;

  DrawerStateListener(CardHolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemPositionChanged(int position) {
    // Only an exact match with edgeStates[0] gives "查看分组"; every other position, including
    // intermediate ones, gives "收起分组".
    if (position == DrawerLayoutA.edgeStates[0]) {
      activity.editButton.setText("查看分组");
    }
    else {
      activity.editButton.setText("收起分组");
    }
  }
}
