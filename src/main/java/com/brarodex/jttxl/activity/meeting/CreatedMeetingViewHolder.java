/*
 * Caches the two TextViews of one meeting row, so CreatedMeetingAdapter looks them up only when
 * the row is inflated.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

public final class CreatedMeetingViewHolder {
    final PhoneMeetingActivity activity;

    public CreatedMeetingViewHolder(PhoneMeetingActivity activity) {
        this.activity = activity;
    }

	TextView subjectText;
	TextView timeText;
}
