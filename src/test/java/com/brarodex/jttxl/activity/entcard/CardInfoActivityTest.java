package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class CardInfoActivityTest extends EntcardTestBase {

	private static String text(CardInfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void aDirectoryCardShowsNumbersGroupsAndMailAndActsOnThem() {
		GroupTxlFragment directory = groupDirectory();
		((ListView) directory.rootView.findViewById(R.id.contact_list)).performItemClick(null, 2, 2);
		pick("查看详情"); // 刘洋 of 研发一组 under 技术部, whose mobile is hidden
		CardInfoActivity info = next(main, CardInfoActivity.class);
		assertEquals("刘洋", text(info, R.id.name_view));
		assertEquals(View.GONE, info.findViewById(R.id.phone_1).getVisibility());
		assertEquals("6004", text(info, R.id.phone_2_button));
		assertEquals(View.GONE, info.findViewById(R.id.phone_3).getVisibility());
		assertEquals("    技术部 - 研发一组 - 工程师", ((TextView) ((LinearLayout) info.findViewById(R.id.groups)).getChildAt(0)).getText().toString());
		assertEquals("华信科技", text(info, R.id.org_view));
		assertEquals("liuyang@huaxin.example", text(info, R.id.email_button));

		info.findViewById(R.id.phone_2_button).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:6004", call.getDataString());
		info.findViewById(R.id.phone_2_button).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("6004", ((ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.phone2_image_button).performClick();
		Intent sms = shadowOf(info).getNextStartedActivity();
		assertEquals(NewMessageActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("6004", sms.getStringExtra("smsMobile"));
		info.findViewById(R.id.email_button).performClick();
		assertEquals("mailto:liuyang@huaxin.example", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.action_button).performClick();
		assertTrue(shadowOf(info).getNextStartedActivity().getStringExtra("str").contains("\nTEL;WORK:6004\n"));
		info.findViewById(R.id.send_button_enterprise).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void aPhoneContactShowsItsNumbersByType() {
		ContentValues values = new ContentValues();
		values.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
		values.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
		Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
		long id = ContentUris.parseId(raw);
		insertData(id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, "孙丽", 0);
		insertData(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "139-1111-2222", Phone.TYPE_MOBILE);
		insertData(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, "010-66667777", Phone.TYPE_WORK);
		HashMap<String, String> card = new HashMap<String, String>();
		card.put("flag", "P");
		card.put("id", String.valueOf(id));
		card.put("display_name", "孙丽");
		card.put("number", "13911112222\n13500000000");
		Intent intent = new Intent(app, CardInfoActivity.class).putExtra("cardInfoMap", card);
		CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class, intent).setup().get();
		assertEquals("孙丽", text(info, R.id.name_view));
		assertEquals("手机 13911112222 工作 01066667777 其他 13500000000",
				text(info, R.id.label_1) + " " + text(info, R.id.phone_1_button) + " " + text(info, R.id.label_2) + " "
						+ text(info, R.id.phone_2_button) + " " + text(info, R.id.label_3) + " " + text(info, R.id.phone_3_button));
		assertEquals(View.GONE, info.findViewById(R.id.phone_4).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.groups).getVisibility());
	}

	private void insertData(long rawId, String mimeType, String column, String value, int type) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
		values.put(ContactsContract.Data.MIMETYPE, mimeType);
		values.put(column, value);
		if (type != 0) {
			values.put(Phone.TYPE, type);
		}
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
	}
}
