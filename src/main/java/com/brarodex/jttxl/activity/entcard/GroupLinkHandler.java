/*
 * On message 1, redraws the group list and requests a member reload, coalescing bursts: only a
 * request while selectedCount is zero starts a MemberLoadTask, later ones just raise
 * selectedCount, which MemberLoadTask checks when it finishes to decide on one more load.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.Handler;
import android.os.Message;

class GroupLinkHandler extends Handler {
    final ShowGroupLinkActivity activity;

    GroupLinkHandler(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                activity.refreshGroupList();
                if(activity.selectedCount == 0) {
                    activity.selectedCount = 1;
                    new MemberLoadTask(activity).execute(new String[]{activity.entId});
                } else {
                    activity.selectedCount = activity.selectedCount + 1;
                }
                break;
            default:
                break;
        }
    }
}
