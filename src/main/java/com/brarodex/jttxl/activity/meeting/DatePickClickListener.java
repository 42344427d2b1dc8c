/*
 * Handles a click in the date dialog of a CreateMeetingActivity: the picked date goes into
 * cycleStartText as year-month-day, and then the dialog is cancelled.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

class DatePickClickListener implements android.content.DialogInterface.OnClickListener {

    final CreateMeetingActivity activity;
    private final DatePicker picker;

    DatePickClickListener(CreateMeetingActivity createmeetingactivity, DatePicker datepicker) {
        activity = createmeetingactivity;
        picker = datepicker;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // DatePicker months count from 0, hence the 1 +. A picker month of 0 and day 5 give
        // "-01-05" after the year.
        StringBuffer stringbuffer = (new StringBuffer()).append(String.format("%d-%02d-%02d", new Object[] {
            Integer.valueOf(picker.getYear()), Integer.valueOf(1 + picker.getMonth()), Integer.valueOf(picker.getDayOfMonth())
        }));
        activity.cycleStartText.setVisibility(View.VISIBLE);
        activity.cycleStartText.setText(stringbuffer);
        // Focus moves on to the end button only when meetingFlag is "C".
        if ("C".equals(activity.meetingFlag))
            activity.cycleEndButton.requestFocus();
        dialoginterface.cancel();
    }
}
