/*
 * Radio group callback that maps the checked visit-type button to the activity's visitType string:
 * "0" for rbVisitTypeOne and "1" for rbVisitTypeTwo.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.RadioGroup;

class VisitTypeCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    final EditVisitRecordActivity activity;

    VisitTypeCheckListener2(EditVisitRecordActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are compared with the activity's own buttons at call time, not with fixed resource
        // constants.
        if (checkedId == this.activity.rbVisitTypeOne.getId()) {
            this.activity.visitType = "0";
        } else if (checkedId == this.activity.rbVisitTypeTwo.getId()) {
            this.activity.visitType = "1";
        }

        return;
    }
}
