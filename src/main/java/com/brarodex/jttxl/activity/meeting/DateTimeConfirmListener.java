/*
 * Writes the time picked in a date/time dialog into CreateMeetingActivity's startTimeText, then
 * closes the dialog. With meetingFlag "C" only the time is used, as HH:mm, and focus moves to the
 * end-time button. Any other flag writes a full date and time.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
    final CreateMeetingActivity activity;
    private final TimePicker timePicker;
    private final DatePicker datePicker;

    DateTimeConfirmListener(CreateMeetingActivity activity, TimePicker timepicker, DatePicker datepicker) {
        this.activity = activity;
        this.timePicker = timepicker;
        this.datePicker = datepicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuffer sb = new StringBuffer();
        if ("C".equals(activity.meetingFlag)) {
            // Zero-padded, so hour 9 and minute 5 become "09:05".
            sb.append(String.format("%02d", timePicker.getCurrentHour()))
                    .append(":").append(String.format("%02d", timePicker.getCurrentMinute()));
            activity.endTimeButton.requestFocus();
        } else {
            // DatePicker months are 0-based, hence the +1: month index 0 with day 7 becomes
            // "01-07" after the year.
            sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
            sb.append(" ");
            sb.append(String.format("%02d", timePicker.getCurrentHour()))
                    .append(":").append(String.format("%02d", timePicker.getCurrentMinute()));
        }
        // The text view is made visible in both branches before the value is set.
        activity.startTimeText.setVisibility(View.VISIBLE);
        activity.startTimeText.setText(sb);
        dialog.cancel();
    }
}
