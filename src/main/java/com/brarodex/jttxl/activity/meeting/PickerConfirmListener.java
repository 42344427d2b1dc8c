/*
 * On confirming the cycle picker, reads the index returned by d() on each wheel, looks up the
 * labels and writes them to the cycle unit and point buttons. For example, if columnWheel.d()
 * returns 1 and subWheel.d() returns 2, the buttons get labels[1] and subLabels[1][2].
 */
package com.brarodex.jttxl.activity.meeting;

import android.content.DialogInterface;

class PickerConfirmListener implements DialogInterface.OnClickListener {

    final CreateMeetingActivity activity;
    private final com.ab.view.d.e columnWheel;
    private final String[] labels;
    private final String[][] subLabels;
    private final com.ab.view.d.e subWheel;

    PickerConfirmListener(CreateMeetingActivity activity, com.ab.view.d.e columnWheel, String[] labels,
                          String[][] subLabels, com.ab.view.d.e subWheel) {
        this.activity = activity;
        this.columnWheel = columnWheel;
        this.labels = labels;
        this.subLabels = subLabels;
        this.subWheel = subWheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int unitIndex = columnWheel.d();
        String unitLabel = labels[unitIndex];
        // The row is chosen by the column index, so subLabels must have a row for every entry in
        // labels, and that row must be long enough for the sub-wheel's index.
        String subLabel = subLabels[unitIndex][subWheel.d()];
        activity.cycleUnitButton.setText(unitLabel);
        activity.cyclePointButton.setText(subLabel);
        dialog.dismiss();
    }
}
