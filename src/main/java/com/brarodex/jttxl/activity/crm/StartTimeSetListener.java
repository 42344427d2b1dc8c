/*
 * Writes the time picked for the start of the visit into startTimeView.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	final CrmCreateVisitRecordActivity activity;
	
	StartTimeSetListener(CrmCreateVisitRecordActivity activity){
		this.activity=activity;
	}

	@Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
		// There is no zero padding: 14 hours and 0 minutes shows as 14:0.
		activity.startTimeView.setText(hourOfDay+":"+minute);// 显示时间  
    } 
}
