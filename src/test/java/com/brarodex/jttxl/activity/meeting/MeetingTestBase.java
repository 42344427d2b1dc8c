package com.brarodex.jttxl.activity.meeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.HomeTabTestBase;

import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The meeting tests start as the user does: 王建国 logs in and taps the home grid's "meet". The
 * meeting API is HTTPS, served in this JVM by the JDK's TLS, which fails once Robolectric puts
 * Conscrypt first among the JVM's security providers; these tests run with the JDK's providers.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class MeetingTestBase extends HomeTabTestBase {

	static final String MOBILE = "13800000001";

	protected ActivityController<PhoneMeetingActivity> listController;

	/** The phone meetings of 王建国, their token fetched and both lists loaded. */
	protected PhoneMeetingActivity openMeetings() {
		openHomeTab(MOBILE);
		tapGridItem("meet");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		listController = Robolectric.buildActivity(PhoneMeetingActivity.class, nextStarted()).setup();
		PhoneMeetingActivity list = listController.get();
		waitFor(() -> list.token.length() > 0 && !list.progressDialog.isShowing());
		return list;
	}

	/** The list comes back to the front (after a screen it opened) and loads both lists again. */
	protected PhoneMeetingActivity backToList() {
		listController.pause().stop().restart().start().resume();
		PhoneMeetingActivity list = listController.get();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> !list.progressDialog.isShowing());
		return list;
	}

	/** A new meeting of the type (0 即时, 1 预订) with the enterprise cards at these rows, submitted. */
	protected CreateMeetingActivity submitMeeting(PhoneMeetingActivity list, int type, String subject, int... rows) {
		CreateMeetingActivity create = newMeeting(list, type);
		((android.widget.EditText) create.findViewById(R.id.createmeeting_subject)).setText(subject);
		if (type == 1) {
			java.util.Calendar tomorrow = java.util.Calendar.getInstance();
			tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
			pickDateTime(create.findViewById(R.id.createmeeting_starttime_layout), tomorrow.get(java.util.Calendar.YEAR),
					tomorrow.get(java.util.Calendar.MONTH) + 1, tomorrow.get(java.util.Calendar.DAY_OF_MONTH), 10, 30);
		}
		addFromEnterprise(create, rows);
		create.findViewById(R.id.right_button).performClick();
		confirmDialog();
		waitFor(create::isFinishing);
		return create;
	}

	/** Opens the detail of the meeting at row 0 of the list (created = in progress, else not started). */
	protected PhoneMeetingDetailActivity openDetail(PhoneMeetingActivity list, boolean created) {
		waitFor(() -> (created ? list.createdMeetings : list.scheduledMeetings).size() > 0);
		tapRow((ListView) list.findViewById(created ? R.id.phone_meeting_created_list : R.id.phone_meeting_schedule_list), 0);
		PhoneMeetingDetailActivity detail = start(shadowOf(list).getNextStartedActivity());
		waitFor(() -> !detail.progressDialog.isShowing() && detail.selectedAttendees.size() > 0);
		return detail;
	}

	/** 发起会议 and the type (0 即时, 1 预订, 2 周期): the new meeting's screen. */
	protected CreateMeetingActivity newMeeting(PhoneMeetingActivity list, int type) {
		list.findViewById(R.id.ib_meetingOpen).performClick();
		tapRow((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list), type);
		return start(shadowOf(list).getNextStartedActivity());
	}

	/** Adds the enterprise directory's cards at these rows (the picker's order) as attendees. */
	protected void addFromEnterprise(CreateMeetingActivity create, int... rows) {
		create.findViewById(R.id.createmeeting_attendee_add).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
		SelectGroupMeetActivity picker = start(request.intent);
		ListView cards = picker.findViewById(R.id.contactListView);
		waitFor(() -> cards.getAdapter().getCount() > 0);
		for (int row : rows) {
			tapRow(cards, row);
		}
		picker.findViewById(R.id.confirmButton).performClick();
		returnResult(create, request, picker);
	}

	/** Hands the picker's result back to the screen that asked for it. */
	protected static void returnResult(Activity caller, ShadowActivity.IntentForResult request, Activity picker) {
		shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a date and time in the screen's picker dialog that a touch on view opens. */
	protected static void pickDateTime(View view, int year, int month, int day, int hour, int minute) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		android.widget.DatePicker date = dialog.findViewById(R.id.datetime_picker_date);
		date.updateDate(year, month - 1, day);
		android.widget.TimePicker time = dialog.findViewById(R.id.datetime_picker_time);
		time.setCurrentHour(hour);
		time.setCurrentMinute(minute);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void pressDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
