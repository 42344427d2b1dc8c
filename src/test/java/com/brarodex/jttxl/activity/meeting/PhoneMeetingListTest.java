package com.brarodex.jttxl.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;

public class PhoneMeetingListTest extends MeetingTestBase {

	@Test
	public void listsTheMeetingsMadeOnThisPhoneAndOpensThemByState() {
		PhoneMeetingActivity list = openMeetings();
		// a meeting of the same conference account, made on another phone, is left out
		String other = new HttpHelper().post("https://" + ((MyApplication) app).serverAddress
				+ "/rest/conference/v1.0?ver=1.0&app_key=hx-app-key&access_token=" + list.token + "&format=json",
				"{\"subject\":\"别处的会议\",\"mediaTypes\":\"Voice\",\"timeTypes\":\"instant\",\"size\":3,\"timeZone\":\"56\","
						+ "\"attendees\":[{\"name\":\"李娜\",\"phone\":\"13800000002\",\"sms\":\"13800000002\"}],\"instantParams\":{\"length\":3600000}}");
		assertTrue(other, other.contains("\"resultcode\":\"0\""));
		submitMeeting(list, 0, "进行中的会", 1);
		list = backToList();
		submitMeeting(list, 1, "明天的会", 4);
		PhoneMeetingActivity shown = backToList();
		waitFor(() -> shown.createdMeetings.size() == 1 && shown.scheduledMeetings.size() == 1);
		list = shown;
		assertEquals(1, list.createdMeetings.size());
		assertEquals("进行中的会", list.createdMeetings.get(0).get("subject"));
		assertEquals(1, list.scheduledMeetings.size());
		assertEquals("明天的会", list.scheduledMeetings.get(0).get("subject"));

		tapRow((ListView) list.findViewById(R.id.phone_meeting_created_list), 0);
		Intent live = shadowOf(list).getNextStartedActivity();
		assertEquals(PhoneMeetingDetailActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("I", live.getStringExtra("status"));
		assertEquals(list.token, live.getStringExtra("token"));
		assertEquals(list.createdMeetings.get(0).get("conferenceId"), ((HashMap<?, ?>) live.getSerializableExtra("confItem")).get("conferenceId"));
		tapRow((ListView) list.findViewById(R.id.phone_meeting_schedule_list), 0);
		assertEquals("N", shadowOf(list).getNextStartedActivity().getStringExtra("status"));
	}

	@Test
	public void theListSaysSoWhenThePlatformRefusesTheAccount() {
		JsonObject account = server.store.ents.get("1001").getAsJsonObject("conference");
		account.addProperty("USERNAME", "hx-unknown");
		try {
			openHomeTab(MOBILE);
			tapGridItem("meet");
			waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
			PhoneMeetingActivity list = start(nextStarted());
			waitFor(() -> "用户监权失败!".equals(dialogMessage()));
			assertEquals("", list.token);
		} finally {
			account.addProperty("USERNAME", "hx1001");
		}
	}
}
