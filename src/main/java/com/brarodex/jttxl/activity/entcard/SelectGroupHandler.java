/*
 * Handles SelectGroupActivity messages: 8 and 9 set whether the full list is shown and rebuild the
 * section bar, 10 and 11 run a filter pass, and 1 starts SelectGroupLoadTask.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.Handler;
import android.os.Message;

class SelectGroupHandler extends Handler {
    final SelectGroupActivity activity;

    SelectGroupHandler(SelectGroupActivity activity) {
        this.activity = activity;
    }

    private void applySearchFilter() {
        // A cloumN above 1 means requests came in meanwhile, so one adapter filter runs on the
        // current search text and the counter drops to 1; otherwise it resets to 0.
        if(activity.cloumN > 1) {
            activity.cloumN = 1;
            activity.listAdapter.getFilter().filter(activity.searchEdtext.getText().toString());
        } else {
            activity.cloumN = 0;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if(what == 8) {
            activity.isAll = true;
            activity.buildSectionBar();
        } else if(what == 9) {
            activity.isAll = false;
            activity.buildSectionBar();
        } else if(what == 10) {
            applySearchFilter();
        } else if(what == 11) {
            applySearchFilter();
        } else if(what == 1) {
            new SelectGroupLoadTask(activity).execute(new String[]{""});
        }
    }
}
