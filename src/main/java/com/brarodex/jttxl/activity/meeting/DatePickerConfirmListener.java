/*
 * When its dialog button is clicked, reads the picker's date, shows the activity's cycle end text
 * with that date as year-month-day, and cancels the dialog.
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
	private final DatePicker picker;
	final CreateMeetingActivity activity;

	DatePickerConfirmListener(CreateMeetingActivity createmeeting,
			DatePicker datepicker) {
		super();
		activity = createmeeting;
		picker = datepicker;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		StringBuffer stringbuffer = new StringBuffer();
		// DatePicker months count from zero, so 1 is added, and %02d pads single digits, so month
		// index 0 with day 7 prints as 01 and 07.
		stringbuffer.append(String.format("%d-%02d-%02d",
				new Object[] { Integer.valueOf(picker.getYear()),
						Integer.valueOf(1 + picker.getMonth()),
						Integer.valueOf(picker.getDayOfMonth()) }));
		activity.cycleEndText.setVisibility(View.VISIBLE);
		activity.cycleEndText.setText(stringbuffer);
		dialoginterface.cancel();
	}

}
