/*
 * Holds the subject and time TextViews of one ended-meeting row, so DestroyedMeetingAdapter finds
 * them once per inflated row.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.TextView;

public final class DestroyedMeetingViewHolder {
    final PhoneMeetingDestroyedActivity activity;

    public DestroyedMeetingViewHolder(PhoneMeetingDestroyedActivity activity) {
        this.activity = activity;
    }

	TextView subjectText;
	TextView timeText;
}
