/*
 * Runs fragment work on the UI thread according to the message code. Code 3 refreshes data, 9
 * starts LoadGroupsTask, 8 flattens allGroups into visibleGroups and redraws the group list, and 1
 * reloads cards for a newly selected group.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.Handler;
import android.os.Message;

class GroupTxlHandler extends Handler {
    final GroupTxlFragment fragment;

    GroupTxlHandler(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                fragment.refreshData();
                break;
            case 8:
                fragment.visibleGroups=fragment.flattenGroups(fragment.allGroups);
                fragment.groupAdapter.notifyDataSetChanged();
                break;
            case 9: // reload groups
                new LoadGroupsTask(fragment).execute(new String[]{""});
                break;
            case 1: // group selected
                fragment.refreshList();
                // retryCount merges repeated selections: the first one starts RefreshCardsTask,
                // later ones only raise the count, and that task starts one more run if the count
                // went past 1.
                if (fragment.retryCount == 0) {
                    fragment.retryCount = 1;
                    new RefreshCardsTask(fragment).execute(new String[]{""});
                } else {
                    fragment.retryCount += 1;
                }
                break;
        }
    }
}
