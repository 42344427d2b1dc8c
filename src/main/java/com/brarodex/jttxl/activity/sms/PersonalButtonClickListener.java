/*
 * Dispatches the four buttons of SelectByPersonalTxlActivity by view id: quit, select or deselect
 * all, confirm, and the group drawer toggle.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class PersonalButtonClickListener implements View.OnClickListener {
    final SelectByPersonalTxlActivity activity;


    PersonalButtonClickListener(SelectByPersonalTxlActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        switch (b.getId()) {
            // The overlay view is removed from the window manager before finish so it is not left
            // attached.
            case R.id.quit_button:
                activity.getWindowManager().removeView(activity.overlayText);
                activity.finish();
                break;
            case R.id.group_button:
                // The button's own label holds the toggle state. When it reads "选择全部", all
                // contacts are selected and the label flips; any other text deselects all and
                // restores it.
                if ("选择全部".equals(b.getText())) {
                    activity.selectAll();
                    b.setText("取消全部");
                } else {
                    activity.deselectAll();
                    b.setText("选择全部");
                }
                break;
            case R.id.confirm_button:
                // In SMS_DIVIDE_GROUP mode confirm adds the chosen contacts to a group; every
                // other mode goes through confirmSelection.
                if ("SMS_DIVIDE_GROUP".equals(activity.groupOp)) {
                    activity.addToGroup();
                } else {
                    activity.confirmSelection();
                }
                break;
            case R.id.add_button:
                // loaded follows the drawer toggle, and the label is updated before the drawer
                // moves. PersonalDrawerListener sets the same two labels when the drawer position
                // changes.
                if (activity.loaded) {
                    activity.loaded = false;
                    activity.addButton.setText("查看分组");
                } else {
                    activity.loaded = true;
                    activity.addButton.setText("收起分组");
                }
                activity.drawerLayout.toggleDrawer();
                break;
            default:
                break;
        }
    }
}
