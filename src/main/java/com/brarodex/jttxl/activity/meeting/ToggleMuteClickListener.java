/*
 * Mute button handler for a participant row. When isMute is false it asks for confirmation and
 * leaves the action to ConfirmMuteClickListener; any other value, including null, starts an
 * OptionMuteTask at once.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class ToggleMuteClickListener implements View.OnClickListener {
	final ParticipantAdapter	adapter;
	private final String		isMute;
	private final String		participantId;

	ToggleMuteClickListener(ParticipantAdapter adapter, String isMute, String participantId) {
		this.adapter = adapter;
		this.isMute = isMute;
		this.participantId = participantId;
	}

	@Override
	public void onClick(View v) {
		if ("false".equals(isMute)) {
			MessageDialog.create2(this.adapter.activity).setTitle("暂离会议").setMessage("确定后进入静音状态，将无法发言，再次点击取消静音。")
					.setPositiveButton("确定", new ConfirmMuteClickListener(this, participantId))
					.setNegativeButton("取消", null).show();
		} else {
			// This path passes the task four arguments directly: NO, the mediaType with each =
			// encoded as %3D, the conferenceId and the participant id. It does not set inviteJson
			// as the confirm path does.
			String encodedMediaType = this.adapter.activity.mediaType.replaceAll("=", "%3D");
			OptionMuteTask muteTask = new OptionMuteTask(this.adapter.activity);
			muteTask.execute(new String[] { "NO", encodedMediaType, this.adapter.activity.conferenceId, participantId });
		}
	}

}
