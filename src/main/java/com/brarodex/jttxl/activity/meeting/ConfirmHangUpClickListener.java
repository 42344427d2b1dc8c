/*
 * Confirm button of the hang-up prompt: starts a HangUpParticipantTask on the adapter's activity
 * and passes the stored participant id as its first argument.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class ConfirmHangUpClickListener implements View.OnClickListener {
	final HangUpClickListener	parent;
	private final String		participantId;
	
	ConfirmHangUpClickListener(HangUpClickListener parent, String participantId) {
		this.parent = parent;
		this.participantId = participantId;
	}

	@Override
	public void onClick(View v) {
		HangUpParticipantTask hangUpTask = new HangUpParticipantTask(this.parent.adapter.activity);
		hangUpTask.execute(new String[]{participantId});
	}
}
