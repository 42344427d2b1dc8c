/*
 * On a long press, selects the row's group. For the group named 全部 it refuses with a message
 * dialog; for any other group it shows a popup with a single delete entry whose value is the group
 * id. Returning true consumes the long press, so no click fires after it.
 */
package com.brarodex.jttxl.activity.crm;

import android.view.View;

import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;

class GroupItemLongClickListener2 implements View.OnLongClickListener {
    final GroupListAdapter adapter;
    private final GroupItem2 item;

    GroupItemLongClickListener2(GroupListAdapter adapter, GroupItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.activity.selectedGroup = this.item;

        // The protected group is recognised by its display name, not by its id.
        boolean systemChecked = "全部".equals(this.adapter.activity.selectedGroup.groupName);
        if (systemChecked) {
            MessageDialog.create2(this.adapter.activity.activity).setTitle("提示")
                    .setMessage("该组不能删除！").setPositiveButton("确定", null).show();
        } else {
            String[] texts = new String[]{"删除分组"};
            Object[] values = new Object[]{this.adapter.activity.selectedGroup.groupId};
            // The popup is created once, kept on the activity with the activity's item-select
            // listener, and re-titled and refilled for each group.
            if (null == this.adapter.activity.listPopup) {
                this.adapter.activity.listPopup = new ListPopup(this.adapter.activity.activity);
                this.adapter.activity.listPopup.setItemSelectListener(this.adapter.activity.itemSelectListener);
            }
            this.adapter.activity.listPopup.setTitle(this.adapter.activity.selectedGroup.groupName);
            this.adapter.activity.listPopup.setItems(texts, null, values);
            this.adapter.activity.listPopup.show();
        }
        return true;
    }
}
