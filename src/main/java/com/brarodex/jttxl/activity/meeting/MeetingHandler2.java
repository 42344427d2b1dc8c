/*
 * Runs UI-thread work for the group picker by message code. Code 9 starts loading the group list,
 * and 8 rebuilds visibleGroups and refreshes the adapter. Code 1 handles a group click, then falls
 * through into 8.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class MeetingHandler2 extends Handler {

    final SelectGroupMeetActivity activity;

    MeetingHandler2(SelectGroupMeetActivity activity) {
        super();

        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshGroupList();

                // lastPosition counts member-load requests. Only 0 starts a task, and later clicks
                // just raise the count. SelectGroupMembersTask runs once more when it finds the
                // count above 1.
                if (activity.lastPosition == 0) {
                    activity.lastPosition = 1;
                    SelectGroupMembersTask task = new SelectGroupMembersTask(activity);
                    task.execute(new String[]{""});
                } else {
                    activity.lastPosition++;
                }

                activity.clearAllButton.setText("选择全部");
                // 继续刷新分组列表
            case 8:
                activity.visibleGroups = activity.expandVisibleGroups(activity.rootGroups);
                activity.groupTreeAdapter.notifyDataSetChanged();
                break;
            case 9:
                GroupListTask task = new GroupListTask(activity);
                task.execute(new String[]{""});
                break;
            default:
                break;
        }
    }
}
