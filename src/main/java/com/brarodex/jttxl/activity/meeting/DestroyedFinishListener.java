/*
 * Click handler that finishes the PhoneMeetingDestroyedActivity it was built with, closing that
 * screen.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class DestroyedFinishListener implements View.OnClickListener {
    final PhoneMeetingDestroyedActivity activity;

    DestroyedFinishListener(PhoneMeetingDestroyedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
