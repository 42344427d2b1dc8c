/*
 * Maps the four items of DivideGroupActivity's group menu to actions: 0 opens the communication
 * menu, 1 the member removal page, 2 the rename dialog, and 3 asks for delete confirmation. The
 * popup is dismissed after every click, whatever the position.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class GroupOperationItemClickListener implements AdapterView.OnItemClickListener {

    final DivideGroupActivity activity;

    GroupOperationItemClickListener(DivideGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (position) {
        case 0:
            activity.showCommunicationMenu();
            break;
        case 1:
            activity.openDelMemberPage();
            break;
        case 2:
            activity.showRenameDialog();
            break;
        case 3:
            // Nothing more happens for position 3 until the positive button runs
            // ConfirmClickListener; the negative button has no listener.
            new AlertDialog.Builder(activity.activityRef).setTitle("提示")
                    .setMessage("删除分组后无法恢复，确定删除吗？")
                    .setPositiveButton("确定", new ConfirmClickListener(this))
                    .setNegativeButton("取消", null).show();
            break;
        }
        activity.popupWindow.dismiss();
    }
}
