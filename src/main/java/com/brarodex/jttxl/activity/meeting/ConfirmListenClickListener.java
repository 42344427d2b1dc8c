/*
 * Confirm button of the step-away prompt. It stores JSON built from mediaType, conferenceId and
 * the participant id in the activity's inviteJson, then runs a ParticipantMuteTask with the single
 * argument OFF.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

class ConfirmListenClickListener implements View.OnClickListener {
	final ToggleListenClickListener	parent;
	private final String			participantId;

	ConfirmListenClickListener(ToggleListenClickListener parent, String participantId) {
		this.parent = parent;
		this.participantId = participantId;
	}

	@Override
	public void onClick(View v) {
		// Set before execute, so the field already holds this participant's JSON when the
		// background work starts.
		parent.adapter.activity.inviteJson = parent.adapter.activity.buildParticipantJson(
				parent.adapter.activity.mediaType, parent.adapter.activity.conferenceId, participantId);
		ParticipantMuteTask muteTask = new ParticipantMuteTask(this.parent.adapter.activity);
		muteTask.execute(new String[] { "OFF" });
	}

}
