/*
 * Row button handler that asks for confirmation before hanging up a participant. Only the yes
 * button carries ConfirmHangUpClickListener with this row's participant id, and the no button has
 * no listener.
 */
package com.brarodex.jttxl.activity.meeting;

import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class HangUpClickListener implements View.OnClickListener {
	final ParticipantAdapter	adapter;
	private final String		participantId;

	HangUpClickListener(ParticipantAdapter adapter, String participantId) {
		this.adapter = adapter;
		this.participantId = participantId;
	}

	@Override
	public void onClick(View v) {
		MessageDialog.create2(this.adapter.activity).setTitle("提示").setMessage("是否挂断该用户?").setPositiveButton("是", new ConfirmHangUpClickListener(this, participantId)).setNegativeButton("否", null).show();
	}
}
