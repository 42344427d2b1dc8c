/*
 * Listen button handler for a participant row. When canListen is true it asks for confirmation and
 * leaves the action to ConfirmListenClickListener; otherwise it starts a ParticipantMuteTask at
 * once.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class ToggleListenClickListener implements View.OnClickListener {
	final ParticipantAdapter	adapter;
	private final String		canListen;
	private final String		participantId;

	ToggleListenClickListener(ParticipantAdapter adapter, String canListen, String participantId) {
		this.adapter = adapter;
		this.canListen = canListen;
		this.participantId = participantId;
	}

	@Override
	public void onClick(View v) {
		if ("true".equals(canListen)) {
			MessageDialog.create2(this.adapter.activity).setTitle("暂离会议").setMessage("暂离状态中\n无法发言和听到会议中的内容\n再次点击回到会议")
					.setPositiveButton("确定", new ConfirmListenClickListener(this, participantId))
					.setNegativeButton("取消", null).show();
		} else {
			// This path passes the task four arguments directly: NO, the mediaType with each =
			// encoded as %3D, the conferenceId and the participant id. It does not set inviteJson
			// as the confirm path does.
			String encodedMediaType = this.adapter.activity.mediaType.replaceAll("=", "%3D");
			ParticipantMuteTask muteTask = new ParticipantMuteTask(this.adapter.activity);
			muteTask.execute(new String[] { "NO", encodedMediaType, this.adapter.activity.conferenceId, participantId });
		}
	}
}
