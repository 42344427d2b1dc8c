/*
 * Routes taps on the create-meeting screen to CreateMeetingActivity by view id. Back closes the
 * screen. The right button validates the input and then either shows the error text in an alert or
 * opens the confirmation dialog. Other ids open the meeting type, attendee source or cycle
 * pickers, and unknown ids are ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.view.View;

import com.brarodex.app.jttxl.R;

class CreateMeetingClickListener implements View.OnClickListener {
	
	final CreateMeetingActivity activity;

	CreateMeetingClickListener(CreateMeetingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.back_button:
			activity.finish();
			break;
		case R.id.right_button:
			String error = activity.validateInput();
			// validateInput signals valid input with the empty string; any other text is shown as
			// the alert message.
			if (!"".equals(error)) {
				new AlertDialog.Builder(activity.currentActivity)
				.setTitle("提示")
				.setMessage(error)
				.setPositiveButton("确定", new PersonalMeetDismissListener(this))
				.show();
			} else {
				activity.showConfirmDialog();
			}
			break;
		case R.id.createmeeting_type:
			activity.showMeetingTypeDialog();
			break;
		case R.id.createmeeting_attendee_add:
			activity.showAttendeeSourceDialog();
			break;
		case R.id.createmeeting_cyclevalue:
			// Both cycle fields open the same two-list dialog with the same units and points
			// arrays.
			activity.showDualListDialog("选取会议周期", activity.cycleUnits, activity.cyclePoints);
			break;
		case R.id.createmeeting_cyclepointvalue:
			activity.showDualListDialog("选取会议周期", activity.cycleUnits, activity.cyclePoints);
			break;
		default:
			break;
		}
		
	}
}
