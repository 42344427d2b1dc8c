/*
 * Handles taps on the rows of the new-message screen's popup menu. Row 0 opens the group list, and
 * row 1 shows the add-group dialog built from the activity's context, progress dialog and
 * database.
 */
package com.brarodex.jttxl.activity.sms;

import android.view.View;
import android.widget.AdapterView;

class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final NewMessageActivity activity;

    ActionItemClickListener(final NewMessageActivity newMessageActivity) {
        activity = newMessageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0){// 分组管理
            activity.openDivideGroupList();
        }else if(position == 1){  //添加分组 
            AddGroupHelper  addgroup=new AddGroupHelper(activity.context,activity.progressDialog,activity.database);
            addgroup.showAddGroupDialog();
        }
        // This runs for every row, including rows past 1, so the popup always closes after a tap.
        activity.popupMenu.dismiss();
    }
}
