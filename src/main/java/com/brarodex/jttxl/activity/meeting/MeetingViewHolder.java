/*
 * Caches the subject, status and time TextViews of one meeting row, so MeetingListAdapter looks
 * them up once per inflated row.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

public final class MeetingViewHolder {
    final PhoneMeetingActivity activity;

    public MeetingViewHolder(PhoneMeetingActivity activity) {
        this.activity = activity;
    }

    TextView subjectText;
    TextView statusText;
    TextView timeText;
}
