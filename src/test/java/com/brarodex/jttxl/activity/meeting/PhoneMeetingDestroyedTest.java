package com.brarodex.jttxl.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;

public class PhoneMeetingDestroyedTest extends MeetingTestBase {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aMeetingLeftByItsHostIsListedAsEndedAndShowsItsInfo() {
		PhoneMeetingActivity list = openMeetings();
		submitMeeting(list, 0, "结束的会", 1);
		PhoneMeetingDetailActivity live = openDetail(backToList(), true);
		live.findViewById(R.id.end).performClick();
		assertEquals("退出会议将挂断所有参与人!", dialogMessage());
		confirmDialog();
		waitFor(() -> "当前会议已经被关闭。".equals(dialogMessage()));
		confirmDialog();
		assertTrue(live.isFinishing());

		list = backToList();
		list.findViewById(R.id.ib_meetingDestroy).performClick();
		PhoneMeetingDestroyedActivity ended = start(shadowOf(list).getNextStartedActivity());
		waitFor(() -> !ended.progressDialog.isShowing());
		int row = -1;
		for (int i = 0; i < ended.destroyedMeetings.size(); i++) {
			if ("结束的会".equals(ended.destroyedMeetings.get(i).get("subject"))) {
				row = i;
			}
		}
		assertTrue(row >= 0);
		assertEquals(View.VISIBLE, ended.listView.getVisibility());

		tapRow(ended.listView, row);
		Intent intent = shadowOf(ended).getNextStartedActivity();
		assertEquals("D", intent.getStringExtra("status"));
		PhoneMeetingDetailActivity detail = start(intent);
		waitFor(() -> !detail.progressDialog.isShowing() && detail.selectedAttendees.size() == 2);
		assertEquals("结束的会", text(detail, R.id.subject));
		assertEquals("即时会议", text(detail, R.id.duration));
		assertEquals("1小时0分钟", text(detail, R.id.participant_count));
		assertEquals("王建国", text(detail, R.id.invite_count));
		assertEquals(View.GONE, detail.findViewById(R.id.confirm).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.end).getVisibility());
	}
}
