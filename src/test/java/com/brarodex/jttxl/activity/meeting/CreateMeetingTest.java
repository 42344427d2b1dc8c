package com.brarodex.jttxl.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.HashMap;

public class CreateMeetingTest extends MeetingTestBase {

	/** The message that submitting the screen gives (its check's message, or the confirmation). */
	private static String submit(CreateMeetingActivity create) {
		create.findViewById(R.id.right_button).performClick();
		return dialogMessage();
	}

	private static Calendar inDays(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return day;
	}

	private static void pickDate(CreateMeetingActivity create, int layoutId, Calendar day) {
		pickDateTime(create.findViewById(layoutId), day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
				day.get(Calendar.DAY_OF_MONTH), 9, 0);
	}

	@Test
	public void eachTypeIsCheckedThenCreatedOnTheServerAndRecordedHere() {
		PhoneMeetingActivity list = openMeetings();

		// instant: the creator alone is not enough
		CreateMeetingActivity instant = newMeeting(list, 0);
		assertEquals("参会人数最少为两人。", submit(instant));
		addFromEnterprise(instant, 1);
		addFromEnterprise(instant, 1);
		assertEquals(2, instant.attendees.size());
		assertEquals("会议发起后将直接开始与参会人通话", submit(instant));
		confirmDialog();
		waitFor(instant::isFinishing);

		// scheduled: a start time in the future
		CreateMeetingActivity scheduled = newMeeting(backToList(), 1);
		addFromEnterprise(scheduled, 4);
		assertEquals("选择会议开始时间", submit(scheduled));
		Calendar yesterday = inDays(-1);
		pickDate(scheduled, R.id.createmeeting_starttime_layout, yesterday);
		assertEquals("会议开始时间应该大于当前时间!", submit(scheduled));
		pickDate(scheduled, R.id.createmeeting_starttime_layout, inDays(1));
		((EditText) scheduled.findViewById(R.id.createmeeting_subject)).setText("项目评审");
		assertEquals("预订会议后将在会议开始时间与参会人通话", submit(scheduled));
		confirmDialog();
		waitFor(scheduled::isFinishing);

		// cyclic: unit and point, then start and end dates in order
		CreateMeetingActivity cyclic = newMeeting(backToList(), 2);
		addFromEnterprise(cyclic, 1, 4);
		pickDateTime(cyclic.findViewById(R.id.createmeeting_starttime_layout), 2000, 1, 1, 9, 30);
		assertEquals("09:30", ((android.widget.TextView) cyclic.findViewById(R.id.createmeeting_starttime_text)).getText().toString());
		assertEquals("选择会议周期数", submit(cyclic));
		cyclic.findViewById(R.id.createmeeting_cyclevalue).performClick();
		AlertDialog wheels = ShadowAlertDialog.getLatestAlertDialog();
		android.view.ViewGroup columns = (android.view.ViewGroup) org.robolectric.Shadows.shadowOf(wheels).getView();
		((com.ab.view.d.e) columns.getChildAt(0)).b(1);
		((com.ab.view.d.e) columns.getChildAt(1)).b(1);
		pressDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("每周一", ((Button) cyclic.findViewById(R.id.createmeeting_cyclepointvalue)).getText().toString());
		assertEquals("选择周期开始日期", submit(cyclic));
		pickDate(cyclic, R.id.createmeeting_cyclepoint_layout, inDays(3));
		assertEquals("选择周期结束日期", submit(cyclic));
		pickDate(cyclic, R.id.createmeeting_cycleendtime_layout, inDays(2));
		assertEquals("会议结束日期应该大于开始日期", submit(cyclic));
		pickDate(cyclic, R.id.createmeeting_cycleendtime_layout, inDays(30));
		assertEquals("创建周期会议后将在周期内的会议开始时间与参会人通话", submit(cyclic));
		confirmDialog();
		waitFor(cyclic::isFinishing);

		// each is recorded here with its type, and the platform keeps the first two as listed
		HashMap<String, String> types = new HashMap<String, String>();
		for (HashMap<String, String> row : new DatabaseHelper(app).queryList("select conference_id, conf_type from tb_conference", new String[0])) {
			types.put(row.get("conf_type"), row.get("conference_id"));
		}
		assertEquals(3, types.size());
		PhoneMeetingActivity shown = backToList();
		waitFor(() -> shown.createdMeetings.size() == 1 && shown.scheduledMeetings.size() == 2);
		list = shown;
		assertEquals("即时会议", list.createdMeetings.get(0).get("subject"));
		assertEquals(types.get("I"), list.createdMeetings.get(0).get("conferenceId"));
		assertEquals(2, list.scheduledMeetings.size());
		assertFalse(types.get("S").equals(types.get("C")));
		assertTrue(list.scheduledMeetings.get(0).get("subject").equals("项目评审") || list.scheduledMeetings.get(1).get("subject").equals("项目评审"));
	}
}
