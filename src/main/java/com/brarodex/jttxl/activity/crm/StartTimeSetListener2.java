/*
 * Time picker callback that writes the chosen start time into the visit record's tvStartTime as
 * hour:minute.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class StartTimeSetListener2 implements TimePickerDialog.OnTimeSetListener {
    final EditVisitRecordActivity activity;

    StartTimeSetListener2(EditVisitRecordActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        // Neither part is zero-padded, so 14 hours and 0 minutes is shown as 14:0.
        this.activity.tvStartTime.setText(hour + ":" + minute);
        return;
    }
}
