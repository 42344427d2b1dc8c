package com.brarodex.jttxl.activity.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Shows the chosen end date as year-month-day, the form TimeUtil.getCurrentDate gives.
 */
class EndDateListener implements DatePickerDialog.OnDateSetListener {
	final CrmCreateVisitRecordActivity activity;

	EndDateListener(CrmCreateVisitRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear counts from 0.
		activity.endDateView.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}
