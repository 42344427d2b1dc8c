package com.brarodex.jttxl.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NewMessageActivityTest extends SmsTestBase {

	private static void type(NewMessageActivity compose, int field, String text) {
		((EditText) compose.findViewById(field)).setText(text);
	}

	private static void send(NewMessageActivity compose) {
		compose.findViewById(R.id.sms_all_template_button).performClick();
	}

	/** A suggestion tapped, a name and a number typed; one SMS per number goes out through SmsService. */
	@Test
	public void sendsOneSmsPerRecipientThroughSmsService() {
		NewMessageActivity compose = openCompose();
		type(compose, R.id.recipient_input, "ly");
		waitFor(() -> compose.listContainer.getVisibility() == View.VISIBLE);
		ListView suggestions = (ListView) compose.findViewById(R.id.contact_list);
		shadowOf(suggestions).populateItems();
		shadowOf(suggestions).performItemClick(0);
		type(compose, R.id.recipient_input, "李娜；13900000009");
		type(compose, R.id.content_input, "明天上午九点开会");
		send(compose);

		assertEquals("提示 | 短信已发送。 | 确定", dialogText());
		assertEquals("共0人", ((TextView) compose.findViewById(R.id.sms_selected_conut)).getText().toString());
		List<String> sent = new ArrayList<String>();
		for (ShadowSmsManager.TextSmsParams sms : runSmsService(compose)) {
			sent.add(sms.getDestinationAddress() + " " + sms.getText());
		}
		sent.sort(null);
		assertEquals("[13800000002 明天上午九点开会, 13900000009 明天上午九点开会, 6004 明天上午九点开会]", sent.toString());
	}

	/** The send checks in their order: no recipient, over 100 recipients, no text, 320 characters, and a confirmation above 20. */
	@Test
	public void sendChecksGiveTheirMessages() {
		NewMessageActivity compose = openCompose();
		type(compose, R.id.content_input, "通知");
		send(compose);
		assertEquals("提示 | 请选择联系人。 | 确定", dialogText());

		StringBuilder many = new StringBuilder();
		for (int i = 0; i < 101; i++) {
			many.append(13900000100L + i).append(',');
		}
		type(compose, R.id.recipient_input, many.toString());
		send(compose);
		assertEquals("提示 | 您选择的人数超过100人,可能会影响群发短信功能！ | 确定", dialogText());
		while (compose.selectedRecipients.size() > 21) {
			compose.recipientTagsLayout.getChildAt(21).performClick();
		}

		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 319; i++) {
			text.append('字');
		}
		type(compose, R.id.content_input, text.toString());
		assertEquals("1/5", ((TextView) compose.findViewById(R.id.text_char_count)).getText().toString());
		type(compose, R.id.content_input, text + "字");
		send(compose);
		assertEquals("提示 | 短信总字数超过了5条短信，请删除多余文字 | 确定", dialogText());

		type(compose, R.id.content_input, "通知");
		send(compose);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发送短信时收件人超过20位可能会发送失败!", shadowOf(confirm).getMessage().toString());
		assertNull(shadowOf(compose).peekNextStartedService());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(21, runSmsService(compose).size());
	}

	/** A colleague's suggestion shows the face of their directory user. */
	@Test
	public void colleagueSuggestionShowsTheirFace() {
		JsonObject user = server.store.userByMobile("13800000002");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(77, 77, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.store.files.put("2_suggestion.png", png.toByteArray());
		user.addProperty("user_face", "2_suggestion.png");
		try {
			NewMessageActivity compose = openCompose();
			type(compose, R.id.recipient_input, "lina");
			waitFor(() -> compose.listContainer.getVisibility() == View.VISIBLE);
			ListView suggestions = (ListView) compose.findViewById(R.id.contact_list);
			ImageView avatar = suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.contact_avatar);
			waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 77);
		} finally {
			user.addProperty("user_face", "");
		}
	}
}
