package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.a.jttxl.R;

/**
 * One listener serves the detail screen's cancel, record and back buttons, chosen by view id. Any
 * other id does nothing.
 */
class DetailClickListener implements View.OnClickListener {
    final PhoneMeetingDetailActivity activity;

    DetailClickListener(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A switch on R.id values needs them to be compile-time constants, which holds only for R
        // classes generated in an application module.
        switch (id) {
            case R.id.phone_meeting_cancel_button:
                activity.showCancelDialog();
                break;
            case R.id.mobile_network_meetingrecord:
                activity.showContactSourceDialog();
                break;
            case R.id.meeting_detail_header_back_button:
                activity.finish();
                break;
        }
    }
}
