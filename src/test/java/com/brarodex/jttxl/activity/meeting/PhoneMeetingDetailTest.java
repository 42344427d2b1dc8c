package com.brarodex.jttxl.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

public class PhoneMeetingDetailTest extends MeetingTestBase {

	/** The row of the attendee with this name as the screen lists it; null when not listed. */
	private static HashMap<String, String> row(PhoneMeetingDetailActivity detail, String name) {
		for (HashMap<String, String> row : detail.selectedAttendees) {
			if (name.equals(row.get("name"))) {
				return row;
			}
		}
		return null;
	}

	/** Presses a button of the attendee's row. */
	private static void press(PhoneMeetingDetailActivity detail, String name, int button) {
		ListView rows = detail.findViewById(R.id.attendee_list);
		int position = detail.selectedAttendees.indexOf(row(detail, name));
		rows.getAdapter().getView(position, null, rows).findViewById(button).performClick();
	}

	@Test
	public void aLiveMeetingIsControlledPersonByPerson() {
		PhoneMeetingActivity list = openMeetings();
		submitMeeting(list, 0, "现场会", 1, 4);
		PhoneMeetingDetailActivity detail = openDetail(backToList(), true);
		waitFor(() -> row(detail, "张伟") != null && "0".equals(row(detail, "张伟").get("state")));
		assertEquals("现场会", ((TextView) detail.findViewById(R.id.subject)).getText().toString());
		assertEquals("退出会议", ((TextView) detail.findViewById(R.id.end)).getText().toString());

		press(detail, "李娜", R.id.btn_participant_item_confirm);
		confirmDialog();
		waitFor(() -> "true".equals(row(detail, "李娜").get("isMute")));
		press(detail, "李娜", R.id.btn_participant_item_confirm);
		waitFor(() -> "false".equals(row(detail, "李娜").get("isMute")));
		press(detail, "李娜", R.id.btn_participant_item_cancel);
		confirmDialog();
		waitFor(() -> "false".equals(row(detail, "李娜").get("canListen")));
		press(detail, "李娜", R.id.btn_participant_item_cancel);
		waitFor(() -> "true".equals(row(detail, "李娜").get("canListen")));

		press(detail, "张伟", R.id.btn_meeting_detail_menu);
		assertEquals("是否挂断该用户?", dialogMessage());
		confirmDialog();
		waitFor(() -> row(detail, "张伟").get("state") == null);

		detail.findViewById(R.id.confirm).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		SelectGroupMeetActivity picker = start(request.intent);
		ListView cards = picker.findViewById(R.id.contactListView);
		waitFor(() -> cards.getAdapter().getCount() > 0);
		tapRow(cards, 2);
		picker.findViewById(R.id.confirmButton).performClick();
		returnResult(detail, request, picker);
		waitFor(() -> row(detail, "刘洋") != null && "0".equals(row(detail, "刘洋").get("state")));
		// 刘洋's card hides the number
		ListView rows = detail.findViewById(R.id.attendee_list);
		View invited = rows.getAdapter().getView(detail.selectedAttendees.indexOf(row(detail, "刘洋")), null, rows);
		assertEquals("138********", ((TextView) invited.findViewById(R.id.text_participant_item_host)).getText().toString());
	}

	@Test
	public void aScheduledMeetingChangesItsPeopleAndIsCancelled() {
		PhoneMeetingActivity list = openMeetings();
		submitMeeting(list, 1, "周五例会", 1, 4);
		PhoneMeetingDetailActivity detail = openDetail(backToList(), false);
		waitFor(() -> detail.selectedAttendees.size() == 3);
		assertEquals("周五例会", ((TextView) detail.findViewById(R.id.subject)).getText().toString());
		assertEquals("预订会议", ((TextView) detail.findViewById(R.id.duration)).getText().toString());
		assertEquals("1小时0分钟", ((TextView) detail.findViewById(R.id.participant_count)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.status)).getText().toString().endsWith(" 10:30"));

		press(detail, "张伟", R.id.btn_meeting_detail_menu);
		assertEquals("是否移除该用户?", dialogMessage());
		confirmDialog();
		waitFor(() -> detail.selectedAttendees.size() == 2 && row(detail, "张伟") == null);

		detail.findViewById(R.id.confirm).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
		SelectGroupMeetActivity picker = start(request.intent);
		ListView cards = picker.findViewById(R.id.contactListView);
		waitFor(() -> cards.getAdapter().getCount() > 0);
		tapRow(cards, 4);
		picker.findViewById(R.id.confirmButton).performClick();
		returnResult(detail, request, picker);
		waitFor(() -> detail.selectedAttendees.size() == 3 && row(detail, "张伟") != null);
		// the platform keeps the change: the screen opened again shows it
		PhoneMeetingDetailActivity again = openDetail(backToList(), false);
		waitFor(() -> again.selectedAttendees.size() == 3);

		again.findViewById(R.id.end).performClick();
		assertEquals("取消的会议将不会被保存!", dialogMessage());
		confirmDialog();
		waitFor(again::isFinishing);
		PhoneMeetingActivity shown = backToList();
		waitFor(() -> shown.scheduledMeetings.size() == 0 && shown.scheduleEmptyView.getVisibility() == View.VISIBLE);
	}
}
