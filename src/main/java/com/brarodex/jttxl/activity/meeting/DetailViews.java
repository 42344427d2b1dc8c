/*
 * Groups title, time and host text views with cancel, confirm and more buttons for a
 * PhoneMeetingDetailActivity; the constructor stores only the activity and sets none of the view
 * fields.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.Button;
import android.widget.TextView;

public final class DetailViews {
    TextView titleText, timeText, hostText;
    Button cancelButton, confirmButton, moreButton;
    final PhoneMeetingDetailActivity activity;

    public DetailViews(PhoneMeetingDetailActivity activity) {
        this.activity = activity;
    }

}
