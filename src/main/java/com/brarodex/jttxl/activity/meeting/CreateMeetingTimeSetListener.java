/*
 * Handles the dialog button that confirms the meeting time. It reads the pickers, formats the
 * chosen time, writes it into the activity's end-time text and closes the dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

class CreateMeetingTimeSetListener implements DialogInterface.OnClickListener {
	private final TimePicker timePicker;
	private final DatePicker datePicker;
	final CreateMeetingActivity activity;

	CreateMeetingTimeSetListener(CreateMeetingActivity activity, TimePicker tp, DatePicker dp) {
		this.activity = activity;
		this.timePicker = tp;
		this.datePicker = dp;
	}

	public void onClick(DialogInterface dialog, int which) {
		StringBuffer time = new StringBuffer();

		// When meetingFlag is "C", only the time is used, so 9:05 gives "09:05". Otherwise the
		// date goes in front.
		if ("C".equals(activity.meetingFlag)) {
			time.append(String.format("%02d", this.timePicker.getCurrentHour())).append(":");
			time.append(String.format("%02d", this.timePicker.getCurrentMinute()));
		} else {
			// DatePicker months start at zero, hence the +1. Month index 2, day 7 and time 9:05
			// give "<year>-03-07 09:05".
			time.append(String.format("%d-%02d-%02d", datePicker.getYear(),
					this.datePicker.getMonth() + 1, this.datePicker.getDayOfMonth()));
			time.append(" ");
			time.append(String.format("%02d", this.timePicker.getCurrentHour())).append(":");
			time.append(String.format("%02d", this.timePicker.getCurrentMinute()));
		}
		activity.endTimeText.setVisibility(View.VISIBLE);
		activity.endTimeText.setText(time);
		dialog.cancel();
	}
}
