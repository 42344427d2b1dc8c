/*
 * Turns each message code sent to the activity's handler into work for the detail activity. Codes
 * 0, 2, 3, 4, 5, 6, 8, 9 and 10 each start a fresh background task: invite, sub-meeting query,
 * cancel, close, conference token, modify, hang-up and the two mute tasks. Code 7 reloads
 * conference data directly, and codes not listed, such as 1, are ignored.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.Handler;
import android.os.Message;

class MeetingMessageHandler2 extends Handler {
	final PhoneMeetingDetailActivity	activity;

	MeetingMessageHandler2(PhoneMeetingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: // 邀请参与人加入会议
				// A new task is created for every message because an AsyncTask instance can be
				// executed only once.
				InviteParticipantsTask inviteParticipantsTask = new InviteParticipantsTask(activity);
				inviteParticipantsTask.execute(new String[0]);
				break;
			case 2:
				QuerySubMeetingInfoTask querySubMeetingInfoTask = new QuerySubMeetingInfoTask(activity);
				querySubMeetingInfoTask.execute(new String[0]);
				break;
			case 3: // 取消会议
				CancelMeetingTask cancelMeetingTask = new CancelMeetingTask(activity);
				cancelMeetingTask.execute(new String[0]);
				break;
			case 4: // 关闭会议
				CloseMeetingTask closeMeetingTask = new CloseMeetingTask(activity);
				closeMeetingTask.execute(new String[0]);
				break;
			case 5:
				ConferenceTokenTask conferenceTokenTask = new ConferenceTokenTask(activity);
				conferenceTokenTask.execute(new String[0]);
				break;
			case 6:
				ModifyMeetingTask modifyMeetingTask = new ModifyMeetingTask(activity);
				modifyMeetingTask.execute(new String[0]);
				break;
			case 7:
				// No task is needed here; the activity's own loader does the refresh.
				activity.loadConferenceData();

				break;
			case 8: // 挂断参与人
				HangUpParticipantTask hangUpParticipantTask = new HangUpParticipantTask(activity);
				hangUpParticipantTask.execute(new String[0]);
				break;
			case 9:
				ParticipantMuteTask participantMuteTask = new ParticipantMuteTask(activity);
				participantMuteTask.execute(new String[0]);
				break;
			case 10:
				OptionMuteTask optionMuteTask = new OptionMuteTask(activity);
				optionMuteTask.execute(new String[0]);
				break;

		}
	}
}
