/*
 * More-button handler for status N rows; it confirms before removing the attendee at the row
 * position.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class RemoveParticipantClickListener implements View.OnClickListener {
	final ParticipantAdapter	adapter;
	private final int			position;

	RemoveParticipantClickListener(ParticipantAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Fewer than two attendees means removal would leave none, so only a warning is shown.
		// With exactly two, the prompt appears and removal leaves one.
		if (adapter.activity.selectedAttendees.size() < 2) {
			MessageDialog.create2(this.adapter.activity).setTitle("提示").setMessage("会议参与者不能少于1人!").show();
		} else {
			MessageDialog.create2(this.adapter.activity).setTitle("提示").setMessage("是否移除该用户?").setPositiveButton("是", new ConfirmRemoveClickListener(this, position)).setNegativeButton("否", null).show();
		}
	}
}
