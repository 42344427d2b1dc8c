/*
 * Handles the selection screen's buttons by view id: cancel, group drawer toggle, select or
 * deselect all, and send. Send invites the chosen people in the invite operation and sends an SMS
 * otherwise. Ids not listed here do nothing.
 */
package com.brarodex.jttxl.activity.entcard;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

/** Click handler for the toolbar buttons and the group-drawer toggle. */
class SelectByGroupClickListener implements View.OnClickListener {

    final SelectByGroupTxlActivity activity;

    SelectByGroupClickListener(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the switch, so every view using this listener must be a Button.
        Button btn = (Button) v;
        switch (v.getId()) {
        case R.id.btn_cancel:
            activity.finish();
            break;
        case R.id.toggle_groups:
            // The flag and label are flipped before the drawer moves; DrawerStateListener later
            // sets the label again from the drawer position.
            if (activity.groupsExpanded) {
                activity.groupsExpanded = false;
                activity.expandButton.setText("查看分组");
            } else {
                activity.groupsExpanded = true;
                activity.expandButton.setText("收起分组");
            }
            activity.drawer.toggleDrawer();
            break;
        case R.id.select_all_btn:
            // The button's own text serves as the state: "选择全部" selects all and flips to "取消全部",
            // and any other text deselects all.
            if ("选择全部".equals(btn.getText())) {
                activity.selectAll();
                btn.setText("取消全部");
            } else {
                activity.deselectAll();
                btn.setText("选择全部");
            }
            break;
        case R.id.send_btn:
            if ("INVITE".equals(activity.operation)) {
                activity.inviteSelected();
            } else {
                activity.sendSmsToSelected();
            }
            break;
        }
    }
}
