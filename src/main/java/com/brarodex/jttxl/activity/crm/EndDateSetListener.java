package com.brarodex.jttxl.activity.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Shows the chosen end date as year-month-day, the form TimeUtil.getCurrentDate gives.
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EditVisitRecordActivity activity;

	EndDateSetListener(EditVisitRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear counts from 0.
		activity.tvEndDate.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
