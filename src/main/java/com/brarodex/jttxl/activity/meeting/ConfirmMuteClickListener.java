/*
 * Confirm button of the mute prompt. It stores JSON built from mediaType, conferenceId and the
 * participant id in the activity's inviteJson, then runs an OptionMuteTask with the single
 * argument OFF.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class ConfirmMuteClickListener implements View.OnClickListener {
	final ToggleMuteClickListener	parent;
	private final String			participantId;

	ConfirmMuteClickListener(ToggleMuteClickListener parent, String participantId) {
		this.parent = parent;
		this.participantId = participantId;
	}

	@Override
	public void onClick(View v) {
		// Set before execute, so the field already holds this participant's JSON when the task
		// runs.
		parent.adapter.activity.inviteJson = parent.adapter.activity.buildParticipantJson(
				parent.adapter.activity.mediaType, parent.adapter.activity.conferenceId, participantId);
		OptionMuteTask muteTask = new OptionMuteTask(this.parent.adapter.activity);
		muteTask.execute(new String[] { "OFF" });

	}

}
