package com.brarodex.app.jttxl.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.jttxl.activity.entcard.CardInfoActivity;
import com.brarodex.jttxl.activity.entcard.QRCodeActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Personal contacts on the contacts tab, their action menu, and the contact picker. */
public class PersonalContactsTest extends AppTestBase {

	private Application app;
	private String zhang, li, group;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		zhang = DevicePhone.addContact(app, "张三", "13912345678");
		li = DevicePhone.addContact(app, "李四", "13922223333", "13944445555");
		DevicePhone.addContact(app, "Alice", "+86 139-0000-1111");
		group = DevicePhone.addGroup(app, "同事", li);
		logIn("13800000002");
	}

	/** The main page's contacts tab, switched to the personal list, once its contacts are shown. */
	private MainPageActivity openPersonalTab() {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		main.findViewById(R.id.personalTabButton).performClick();
		waitFor(() -> main.findViewById(R.id.contactList) != null && ((ListView) main.findViewById(R.id.contactList)).getAdapter().getCount() == 3);
		return main;
	}

	static String names(ListView list, String key) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((HashMap<?, ?>) list.getAdapter().getItem(i)).get(key).toString());
		}
		return names.toString();
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Picks the entry with this text in the latest ListPopup. */
	static void choose(String text) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			if (text.equals(((HashMap<?, ?>) items.getItem(i)).get("text"))) {
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no entry " + text);
	}

	/** The entries of the latest ListPopup. */
	public static String popupItems() {
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		List<Object> texts = new ArrayList<Object>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((HashMap<?, ?>) list.getAdapter().getItem(i)).get("text"));
		}
		return texts.toString();
	}

	@Test
	public void personalContactsAreSortedByPinyinSearchedWithHighlightAndFilteredByGroup() {
		MainPageActivity main = openPersonalTab();
		ListView list = (ListView) main.findViewById(R.id.contactList);
		assertEquals("[Alice, 李四, 张三]", names(list, "display_name"));
		assertEquals("[13900001111, 13922223333\n13944445555, 13912345678]", names(list, "number"));
		LinearLayout bar = (LinearLayout) main.findViewById(R.id.index_bar);
		List<String> letters = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			letters.add(((TextView) bar.getChildAt(i)).getText().toString());
		}
		assertEquals("[A, L, Z]", letters.toString());

		// the list changes before the adapter takes the new highlight, so each step waits for the row as shown
		EditText search = (EditText) main.findViewById(R.id.searchInput);
		search.setText("ls");
		waitFor(() -> list.getAdapter().getCount() == 1 && row(list, 0).findViewById(R.id.pinyin).getVisibility() == View.VISIBLE);
		assertEquals("[李四]", names(list, "display_name"));
		Spanned initials = (Spanned) ((TextView) row(list, 0).findViewById(R.id.pinyin)).getText();
		ForegroundColorSpan[] marked = initials.getSpans(0, initials.length(), ForegroundColorSpan.class);
		assertEquals("LISI 0 2", initials + " " + initials.getSpanStart(marked[0]) + " " + initials.getSpanStart(marked[1]));
		assertEquals(View.GONE, main.findViewById(R.id.side_bar).getVisibility());
		search.setText("4444");
		waitFor(() -> list.getAdapter().getCount() == 1 && ((TextView) row(list, 0).findViewById(R.id.number)).getText() instanceof Spanned);
		assertEquals("[李四]", names(list, "display_name"));
		search.setText("张");
		waitFor(() -> list.getAdapter().getCount() == 1 && ((TextView) row(list, 0).findViewById(R.id.displayname)).getText() instanceof Spanned);
		assertEquals("[张三]", names(list, "display_name"));
		Spanned name = (Spanned) ((TextView) row(list, 0).findViewById(R.id.displayname)).getText();
		ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
		assertEquals(0, name.getSpanStart(span));
		assertEquals(1, name.getSpanEnd(span));
		search.setText("");
		waitFor(() -> list.getAdapter().getCount() == 3 && main.findViewById(R.id.side_bar).getVisibility() == View.VISIBLE);

		// the group drawer: counts per group, a tap filters, a long press offers the group SMS
		ListView groups = (ListView) main.findViewById(R.id.indexList);
		waitFor(() -> groups.getAdapter().getCount() == 2 && "1".equals(((ContactGroup) groups.getAdapter().getItem(1)).count)
				&& "3".equals(((ContactGroup) groups.getAdapter().getItem(0)).count));
		main.findViewById(R.id.searchButton).performClick();
		waitFor(() -> "收起分组".equals(((TextView) main.findViewById(R.id.searchButton)).getText().toString()));
		TextView coworkers = (TextView) row(groups, 1).findViewById(R.id.groupname);
		assertEquals("同事   (1)", coworkers.getText().toString());
		coworkers.performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("[李四]", names(list, "display_name"));
		assertEquals("同事 - 1 个联系人", search.getHint().toString());
		coworkers.performLongClick();
		choose("群发短信");
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(NewMessageActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals(group, sms.getStringExtra("zuId"));
		assertEquals("lxrSmsSend", sms.getStringExtra("op"));
	}

	@Test
	public void contactMenuCallsDetailsSmsQrCardEditAndFavourite() {
		MainPageActivity main = openPersonalTab();
		ListView list = (ListView) main.findViewById(R.id.contactList);
		list.performItemClick(null, 1, 1);
		assertEquals("[拨号, 查看详情, 发短信, 二维码名片, 拨打前编辑, 收藏]", popupItems());
		choose("拨号");
		choose("13944445555");
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13944445555", call.getDataString());

		list.performItemClick(null, 1, 1);
		choose("查看详情");
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(CardInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("李四", detail.getStringExtra("cardName"));
		assertEquals("13922223333", detail.getStringExtra("cardMobile"));
		assertEquals("13944445555", detail.getStringExtra("cardShortCode"));

		list.performItemClick(null, 1, 1);
		choose("发短信");
		choose("13922223333");
		assertEquals("13922223333", shadowOf(main).getNextStartedActivity().getStringExtra("smsMobile"));

		list.performItemClick(null, 2, 2);
		choose("拨打前编辑");
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13912345678", dial.getDataString());

		list.performItemClick(null, 2, 2);
		choose("二维码名片");
		Intent qr = shadowOf(main).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
		assertTrue(qr.getStringExtra("str").contains("13912345678"));

		list.performItemClick(null, 2, 2);
		choose("收藏");
		assertTrue(FavoriteContacts.isFavorite(app, "L", zhang));
		list.performItemClick(null, 2, 2);
		assertEquals("[拨号, 查看详情, 发短信, 二维码名片, 拨打前编辑, 取消收藏]", popupItems());
		choose("取消收藏");
		assertFalse(FavoriteContacts.isFavorite(app, "L", zhang));
	}

	private SelectContactActivity openPicker(String op, boolean single, String mobile) {
		Intent intent = new Intent(app, SelectContactActivity.class).putExtra("op", op).putExtra("lxrZuId", "");
		if (single) {
			intent.putExtra("isSingleSelect", true).putExtra("mobile", mobile);
		}
		SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
		waitFor(() -> !picker.progressDialog.isShowing());
		return picker;
	}

	static void tap(SelectContactActivity picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.contactInfo);
		list.performItemClick(row(list, position), position, position);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pickerSearchesSelectsAllAndGivesEachCallerItsResult() {
		// group SMS: one row per number, returned as result 2
		SelectContactActivity picker = openPicker("lxrAllSms", false, null);
		ListView list = (ListView) picker.findViewById(R.id.contactInfo);
		assertEquals("[13900001111, 13922223333, 13944445555, 13912345678]", names(list, "number"));
		((EditText) picker.findViewById(R.id.searchInput)).setText("zs");
		waitFor(() -> list.getAdapter().getCount() == 1);
		tap(picker, 0);
		assertEquals("确定(1)", ((TextView) picker.findViewById(R.id.submit_button)).getText().toString());
		((EditText) picker.findViewById(R.id.searchInput)).setText("");
		waitFor(() -> list.getAdapter().getCount() == 4);
		picker.findViewById(R.id.multi_button).performClick();
		assertEquals("确定(4)", ((TextView) picker.findViewById(R.id.submit_button)).getText().toString());
		picker.findViewById(R.id.submit_button).performClick();
		assertEquals(2, shadowOf(picker).getResultCode());
		ArrayList<HashMap<String, String>> lxr = (ArrayList<HashMap<String, String>>) shadowOf(picker).getResultIntent().getSerializableExtra("lxr");
		assertEquals(4, lxr.size());
		assertEquals("13944445555", lxr.get(2).get("number"));
		assertEquals(li, lxr.get(2).get("id"));

		// add the dialled number to an existing contact: the system editor of that contact
		picker = openPicker("addHaveContact", true, "13600001234");
		assertEquals(View.GONE, picker.findViewById(R.id.multi_button).getVisibility());
		tap(picker, 0);
		tap(picker, 2);
		picker.findViewById(R.id.submit_button).performClick();
		Intent edit = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals("content://com.android.contacts/contacts/" + zhang, edit.getDataString());
		assertEquals("13600001234", edit.getStringExtra("phone"));

		// favourites: result 8 for the dial pad, the whole numbers kept
		picker = openPicker("favoriteAll", false, null);
		tap(picker, 1);
		picker.findViewById(R.id.submit_button).performClick();
		assertEquals(8, shadowOf(picker).getResultCode());
		lxr = (ArrayList<HashMap<String, String>>) shadowOf(picker).getResultIntent().getSerializableExtra("lxr");
		assertEquals("13922223333\n13944445555", lxr.get(0).get("number"));
		assertEquals(DialActivity.class.getName(), shadowOf(picker).getResultIntent().getComponent().getClassName());
	}

	@Test
	public void pickerRefusesMoreThanItsCallerTakes() {
		for (int i = 0; i < 5; i++) {
			DevicePhone.addContact(app, "同事" + i, "1360000000" + i);
		}
		SelectContactActivity picker = openPicker("favoriteAll", false, null);
		picker.findViewById(R.id.multi_button).performClick();
		picker.findViewById(R.id.submit_button).performClick();
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您选择的人数超过7人！", shadowOf(refused).getMessage().toString());
		assertFalse(picker.isFinishing());

		for (int i = 0; i < 48; i++) {
			DevicePhone.addContact(app, "客户" + i, "1350000" + (1000 + i), "1370000" + (1000 + i));
		}
		picker = openPicker("lxrAllSms", false, null);
		picker.findViewById(R.id.multi_button).performClick();
		picker.findViewById(R.id.submit_button).performClick();
		refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您选择的人数超过100人,可能会影响群发短信功能！", shadowOf(refused).getMessage().toString());
		assertFalse(picker.isFinishing());

		picker.findViewById(R.id.multi_button).performClick();
		picker.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择联系人。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
