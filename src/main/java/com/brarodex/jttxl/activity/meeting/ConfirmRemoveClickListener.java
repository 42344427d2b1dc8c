/*
 * Confirm button of the remove prompt. It drops the attendee at the stored position from
 * selectedAttendees, rebuilds createJson from the remaining list, and sends message 6, which
 * MeetingMessageHandler2 turns into a ModifyMeetingTask.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class ConfirmRemoveClickListener implements View.OnClickListener {
	final RemoveParticipantClickListener	parent;
	private final int						position;
	
	ConfirmRemoveClickListener(RemoveParticipantClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// remove(int) deletes by index, so position must still match the list as it was when the
		// row was bound.
		parent.adapter.activity.selectedAttendees.remove(position);
		parent.adapter.activity.createJson = parent.adapter.activity.buildCreateConferenceJson(parent.adapter.activity.conferenceId, parent.adapter.activity.selectedAttendees);
		parent.adapter.activity.handler.sendEmptyMessage(6);
	}
}
