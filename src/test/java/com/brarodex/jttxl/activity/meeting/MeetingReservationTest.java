package com.brarodex.jttxl.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.http.HttpHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeetingReservationTest extends MeetingTestBase {

	@Test
	public void threeCardsOrMoreAreBookedAsAnInstantMeeting() {
		openHomeTab(MOBILE);
		MeetingReservationActivity booking = Robolectric.buildActivity(MeetingReservationActivity.class).setup().get();
		ListView cards = booking.findViewById(R.id.card_list);
		waitFor(() -> cards.getAdapter().getCount() >= 5 && !booking.progressDialog.isShowing());
		assertEquals("李娜 | 6002   13800000002", shownText(cards.getAdapter().getView(1, null, cards)));
		tapRow(cards, 1);
		tapRow(cards, 4);
		booking.findViewById(R.id.submit_button).performClick();
		assertEquals("参会人数最少为三人。", dialogMessage());
		tapRow(cards, 2);
		booking.findViewById(R.id.submit_button).performClick();
		waitFor(() -> "会议申请成功！".equals(dialogMessage()));

		// the platform holds it under the test app's account, with its four people
		String live = new HttpHelper().doGet("https://" + ((MyApplication) app).serverAddress
				+ "/rest/conference?ver=1.0&app_key=YOUR_APP_KEY&access_token=" + booking.accessToken + "&format=json&listType=Created");
		assertTrue(live, live.contains("{\"key\":\"Subject\",\"value\":\"会议申请测试\"}"));
		assertTrue(live, live.contains("{\"key\":\"totalSize\",\"value\":\"4\"}"));
	}
}
