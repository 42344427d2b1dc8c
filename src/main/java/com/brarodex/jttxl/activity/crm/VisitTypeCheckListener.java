/*
 * Maps the checked radio button to visitType: the card button sets 0 and the manual button sets 1.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.RadioGroup;

class VisitTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CrmCreateVisitRecordActivity activity;
	
	VisitTypeCheckListener(CrmCreateVisitRecordActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves visitType unchanged.
		if (checkedId == activity.cardRadioButton.getId()) {
			activity.visitType = "0";
		} else if (checkedId == activity.manualRadioButton.getId()) {
			activity.visitType = "1";
		}
	}

}
