/*
 * Runs activity updates on the thread the handler is bound to, keyed by message code. Code 1
 * refreshes the selection state, starts or queues a contact load, resets the select-all label and
 * then refreshes the group list. Code 8 only refreshes the group list, and code 9 starts
 * LoadGroupsTask2, which sends 8 when it finishes.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.Handler;
import android.os.Message;

class SelectHandler extends Handler {

    final SelectByGroupTxlActivity activity;

    SelectHandler(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

        case 1:
            activity.updateSelectionState();
            // Same counting scheme as LoadContactsTask.finishLoad: zero starts a load, and any
            // other value is bumped so that finishLoad runs one more.
            if (activity.pendingContactLoads == 0) {
                activity.pendingContactLoads = 1;
                new LoadContactsTask(activity).execute(new String[]{""});
            } else {
                activity.pendingContactLoads++;
            }
            activity.selectAllButton.setText("选择全部");
            // falls through to refresh the group list
        case 8: {
            // Rebuilds the flat display list from the group tree before the adapter is notified.
            activity.groupDisplayList = activity.flattenGroups(activity.groupItems);
            activity.groupAdapter.notifyDataSetChanged();
            break;
        }
            case 9:
                new LoadGroupsTask2(activity).execute(new String[]{""});
                break;
        }
    }
}
