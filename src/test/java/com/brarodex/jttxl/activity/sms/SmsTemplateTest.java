package com.brarodex.jttxl.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;

public class SmsTemplateTest extends SmsTestBase {

	/** The template types pop up, a type's texts are fetched, and the tapped text fills the message box. */
	@Test
	public void aChosenTemplateFillsTheMessage() {
		NewMessageActivity compose = openCompose();
		waitFor(() -> rows("select * from tb_sms_type").size() == 3);
		compose.findViewById(R.id.refresh_button).performClick();
		PopupWindow types = shadowOf(app).getLatestPopupWindow();
		shadowOf((ListView) types.getContentView().findViewById(R.id.list)).performItemClick(2);

		SelectSmsLibraryActivity library = pick(compose, SelectSmsLibraryActivity.class, screen -> {
			assertEquals("会议通知", ((TextView) screen.findViewById(R.id.title_view)).getText().toString());
			waitFor(() -> screen.smsList.size() == 1);
			ListView texts = (ListView) screen.findViewById(R.id.list_view);
			shadowOf(texts).populateItems();
			shadowOf(texts).performItemClick(0);
		});
		assertEquals(3, shadowOf(library).getResultCode());
		assertEquals("各位同事：定于本周五下午3点在三楼会议室召开部门例会，请准时参加。",
				((TextView) compose.findViewById(R.id.content_input)).getText().toString());
	}
}
