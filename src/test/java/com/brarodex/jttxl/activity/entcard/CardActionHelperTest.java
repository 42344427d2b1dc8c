package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

import org.junit.Test;

import java.util.Arrays;

public class CardActionHelperTest extends EntcardTestBase {

	private ListView cards;

	private Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps the card in row, then the menu item. */
	private void menu(int row, String item) {
		cards.performItemClick(null, row, row);
		pick(item);
	}

	@Test
	public void theCardMenuCallsSavesSharesMailsAndKeepsFavourites() {
		GroupTxlFragment directory = groupDirectory();
		cards = (ListView) directory.rootView.findViewById(R.id.contact_list);
		cards.performItemClick(null, 0, 0); // 陈静: mobile, short code, second mobile, office phone
		assertEquals(Arrays.asList("拨号", "查看详情", "发短信", "保存", "二维码名片", "拨打前编辑", "发邮件", "收藏"), popupItems());

		pick("拨号");
		assertEquals(Arrays.asList("13800000005", "6005", "13900000005", "010-88880005"), popupItems());
		pick("6005");
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:6005", call.getDataString());

		menu(0, "拨打前编辑");
		pick("13900000005");
		assertEquals(Intent.ACTION_DIAL, next().getAction());
		menu(0, "发短信");
		pick("010-88880005");
		Intent sms = next();
		assertEquals(NewMessageActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("010-88880005", sms.getStringExtra("smsMobile"));

		menu(0, "保存");
		Intent save = next();
		assertEquals(Intent.ACTION_INSERT, save.getAction());
		assertEquals("content://com.android.contacts/contacts", save.getDataString());
		assertEquals("陈静", save.getStringExtra("name"));
		assertEquals("13800000005", save.getStringExtra("phone"));
		assertEquals("6005", save.getStringExtra("secondary_phone"));
		assertEquals("市场部", save.getStringExtra("job_title"));

		menu(0, "二维码名片");
		assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:陈静\nTEL;CELL:13800000005\nTEL;WORK:6005\nTEL:13900000005\nTEL:010-88880005\n"
				+ "EMAIL:chenjing@huaxin.example\nROLE: 市场部\nTITLE: 市场专员\nORG:华信科技\nEND:VCARD", next().getStringExtra("str"));

		menu(0, "发邮件");
		assertEquals("mailto:chenjing@huaxin.example", next().getDataString());
		menu(0, "查看详情");
		Intent detail = next();
		assertEquals(CardInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Group", detail.getStringExtra("groupType"));

		menu(0, "收藏");
		assertTrue(FavoriteContacts.isFavorite(app, "E", "13800000005"));
		cards.performItemClick(null, 0, 0);
		assertEquals("取消收藏", popupItems().get(7));
		pick("取消收藏");
		assertTrue(!FavoriteContacts.isFavorite(app, "E", "13800000005"));
	}

	@Test
	public void aCardWithOneVisibleNumberIsCalledWithoutAChooser() {
		GroupTxlFragment directory = groupDirectory();
		cards = (ListView) directory.rootView.findViewById(R.id.contact_list);
		// 刘洋 hides the mobile: only the short code is left, and there is nothing to keep.
		menu(2, "拨号");
		assertEquals("tel:6004", next().getDataString());
		menu(2, "收藏");
		assertTrue(!FavoriteContacts.isFavorite(app, "E", "13800000004"));
	}
}
