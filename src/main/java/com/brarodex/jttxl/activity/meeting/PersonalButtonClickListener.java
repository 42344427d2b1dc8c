/*
 * Dispatches the personal picker's buttons by view id. Select-all switches between checkAll and
 * uncheckAll, and confirm calls confirmSelection. The left button closes the activity, and the
 * group button toggles the drawer.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class PersonalButtonClickListener implements View.OnClickListener {

    final SelectPersonalMeetActivity activity;

    PersonalButtonClickListener(SelectPersonalMeetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Button button = (Button) v;
        switch (button.getId()) {
            case R.id.selectAllBtn:
                // The button's current label decides the action, so it must match the texts set in
                // these branches exactly.
                if ("选择全部".equals(button.getText())) {
                    activity.checkAll();
                    button.setText("取消全部");
                } else {
                    activity.uncheckAll();
                    button.setText("选择全部");
                }
                break;
            case R.id.btn_confirm:
                activity.confirmSelection();
                break;
            case R.id.commonButtonLeft:
                activity.finish();
                break;
            case R.id.newContactButton:
                // needsReload flips with each press, and the label follows it before the drawer is
                // toggled.
                if (activity.needsReload) {
                    activity.needsReload = false;
                    activity.newContactButton.setText("查看分组");
                } else {
                    activity.needsReload = true;
                    activity.newContactButton.setText("收起分组");
                }
                activity.drawerLayout.toggleDrawer();
            default:
                break;
        }
    }
}
