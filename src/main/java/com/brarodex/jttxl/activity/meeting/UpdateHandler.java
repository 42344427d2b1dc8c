/*
 * Handles messages for a SelectPersonalMeetActivity: what 1 requests a contact filter, 10 updates
 * a group's button label after counting, and 11 starts the group counting.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final SelectPersonalMeetActivity activity;

    UpdateHandler(SelectPersonalMeetActivity selectpersonalmeetactivity) {
        activity = selectpersonalmeetactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // selectedIndex gathers filter requests. At 0 a FilterContactsTask starts;
                // otherwise the count rises, and FilterContactsTask runs once more when it
                // finishes.
                if (activity.selectedIndex == 0) {
                    activity.selectedIndex = 1;
                    (new FilterContactsTask(activity)).execute(new String[] {
                        ""
                    });
                } else {
                    activity.selectedIndex = activity.selectedIndex + 1;
                }
                activity.selectAllButton.setText("\u9009\u62E9\u5168\u90E8");
                break;

            case 10:
                GroupItem2 groupitem2 = (GroupItem2) message.obj;
                // A name "Sales" with count "12" gives the label "Sales   (12)".
                groupitem2.button.setText((new StringBuilder(String.valueOf(groupitem2.name))).append("   (").append(groupitem2.count).append(")").toString());
                break;

            case 11:
                (new CountGroupTask(activity)).execute(new String[] {
                    ""
                });
                break;

            default:
                break;
        }
    }
}
