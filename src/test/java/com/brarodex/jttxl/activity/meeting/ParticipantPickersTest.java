package com.brarodex.jttxl.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.contact.DevicePhone;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ParticipantPickersTest extends MeetingTestBase {

	/** Opens the picker of this source (0 personal, 1 enterprise, 2 linked, 3 card holder). */
	private static ShadowActivity.IntentForResult openSource(CreateMeetingActivity create, int source) {
		create.findViewById(R.id.createmeeting_attendee_add).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		return shadowOf(create).getNextStartedActivityForResult();
	}

	/** Taps the first row once the list has loaded, then the confirm button. */
	private static void pickFirst(Activity picker, int listId, int confirmId) {
		ListView rows = picker.findViewById(listId);
		waitFor(() -> rows.getAdapter().getCount() > 0);
		tapRow(rows, 0);
		picker.findViewById(confirmId).performClick();
	}

	private static String attendee(CreateMeetingActivity create, int index) {
		HashMap<String, String> person = create.attendees.get(index);
		return person.get("name") + " " + person.get("phone");
	}

	@Test
	public void eachPickerReturnsItsSelection() {
		PhoneMeetingActivity list = openMeetings();
		DevicePhone.addContact(app, "赵六", "13911112222");
		// the user downloaded the linked enterprise's directory before
		assertEquals("", RemoteDataUpdate.getInstance().updateOtherEntTxl(app, 1002));
		CreateMeetingActivity create = newMeeting(list, 0);

		ShadowActivity.IntentForResult request = openSource(create, 0);
		SelectPersonalMeetActivity personal = start(request.intent);
		pickFirst(personal, R.id.contactListView, R.id.btn_confirm);
		assertEquals(2, shadowOf(personal).getResultCode());
		returnResult(create, request, personal);
		assertEquals("赵六 13911112222", attendee(create, 1));

		request = openSource(create, 1);
		SelectGroupMeetActivity enterprise = start(request.intent);
		ListView cards = enterprise.findViewById(R.id.contactListView);
		waitFor(() -> cards.getAdapter().getCount() > 0);
		// 陈静's card has three numbers: her row shows them, and the second is chosen
		ContactViewHolder2 holder = (ContactViewHolder2) cards.getAdapter().getView(0, null, cards).getTag();
		holder.childContainer.getChildAt(1).performClick();
		enterprise.findViewById(R.id.confirmButton).performClick();
		assertEquals(4, shadowOf(enterprise).getResultCode());
		returnResult(create, request, enterprise);
		assertEquals("陈静 13900000005", attendee(create, 2));

		request = openSource(create, 2);
		SelectGroupLinkMeetDialogActivity linked = start(request.intent);
		ListView enterprises = linked.findViewById(R.id.lv_link_card);
		waitFor(() -> enterprises.getAdapter().getCount() > 0);
		tapRow(enterprises, 0);
		ShadowActivity.IntentForResult browse = shadowOf(linked).getNextStartedActivityForResult();
		ShowMeetGroupLinkActivity members = start(browse.intent);
		pickFirst(members, R.id.memberListView, R.id.confirmBtn);
		returnResult(linked, browse, members);
		assertEquals(6, shadowOf(linked).getResultCode());
		returnResult(create, request, linked);
		assertEquals("吴芳 13700000002", attendee(create, 3));

		request = openSource(create, 3);
		SelectByCardHolderActivity cardHolder = start(request.intent);
		pickFirst(cardHolder, R.id.lv_card_list, R.id.btn_confirm);
		returnResult(create, request, cardHolder);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < create.attendees.size(); i++) {
			names.add(attendee(create, i));
		}
		assertEquals("[王建国 13800000001, 赵六 13911112222, 陈静 13900000005, 吴芳 13700000002, 孙丽 13600000001]", names.toString());
	}
}
