package com.brarodex.jttxl.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.service.SmsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsStoreTest extends SmsTestBase {

	/** A message waits in the outbox; the radio's report makes it sent, a minute without one makes it failed. */
	@Test
	public void sentMessagesAreRecordedWithTheirType() throws Exception {
		NewMessageActivity compose = openCompose();
		((EditText) compose.findViewById(R.id.recipient_input)).setText("13900000001,13900000002");
		((EditText) compose.findViewById(R.id.content_input)).setText("周报请于今天下班前提交");
		compose.findViewById(R.id.sms_all_template_button).performClick();
		List<ShadowSmsManager.TextSmsParams> sent = runSmsService(compose);
		assertEquals("[13900000001 4, 13900000002 4]", sorted(smsStore()));

		ShadowSmsManager.TextSmsParams first = sent.get(0);
		first.getSentIntent().send(app, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		String other = first.getDestinationAddress().equals("13900000001") ? "13900000002" : "13900000001";
		assertEquals(sorted(Arrays.asList(first.getDestinationAddress() + " 2", other + " 5")), sorted(smsStore()));
	}

	/** Without a SIM nothing goes out and the message is filed as failed; a radio error marks a sent one failed. */
	@Test
	public void failuresAreFiledAsFailed() throws Exception {
		Intent start = new Intent(app, SmsService.class).putExtra("number", "13900000003").putExtra("content", "测试").putExtra("threadId", 1);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Robolectric.buildService(SmsService.class, start).create().startCommand(0, 1);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals("发送失败：没有SIM卡，或SIM卡不可用。", ShadowToast.getTextOfLatestToast());
		assertEquals("[13900000003 5]", smsStore().toString());

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		Robolectric.buildService(SmsService.class, start.putExtra("number", "13900000004")).create().startCommand(0, 1);
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(app, SmsManager.RESULT_ERROR_RADIO_OFF, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送失败：没有信号", ShadowToast.getTextOfLatestToast());
		assertEquals("[13900000003 5, 13900000004 5]", smsStore().toString());
	}

	private static String sorted(List<String> rows) {
		rows = new ArrayList<String>(rows);
		rows.sort(null);
		return rows.toString();
	}
}
