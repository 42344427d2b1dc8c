/*
 * Routes clicks on the detail screen's buttons by view id: end opens the cancel dialog, confirm
 * opens the contact source dialog and back finishes the activity. Clicks from any other view are
 * ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.a.jttxl.R;

class DetailClickListener implements View.OnClickListener {
    final PhoneMeetingDetailActivity activity;

    DetailClickListener(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.end:
                activity.showCancelDialog();
                break;
            case R.id.confirm:
                activity.showContactSourceDialog();
                break;
            case R.id.back:
                activity.finish();
                break;
        }
    }
}
