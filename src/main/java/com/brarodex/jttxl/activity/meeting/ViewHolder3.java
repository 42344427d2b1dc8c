/*
 * Holds the three views of one attendee row, so PersonListAdapter looks them up once per inflated
 * view.
 */
package com.brarodex.jttxl.activity.meeting;

import android.widget.Button;
import android.widget.TextView;

public class ViewHolder3 {

    TextView titleView;

    TextView subtitleView;

    Button actionButton;
}
