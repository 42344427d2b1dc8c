package com.brarodex.jttxl.activity.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.contact.DevicePhone;
import com.brarodex.app.jttxl.activity.contact.PersonalContactsTest;
import com.brarodex.app.jttxl.activity.contact.SelectContactActivity;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.jttxl.activity.entcard.SelectGroupActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The dial pad: T9 search, calling, the call log and the favourites above it. */
public class DialPadTest extends AppTestBase {

	private Application app;
	private String zhang;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		zhang = DevicePhone.addContact(app, "张三", "13912345678");
		DevicePhone.addContact(app, "李四", "13922223333");
		logIn("13800000002");
	}

	private static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The dial pad as the contacts tab's dial button opens it, once its data is loaded. */
	private ActivityController<DialActivity> openDialPadController() {
		MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.dialButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DialActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<DialActivity> controller = Robolectric.buildActivity(DialActivity.class, intent).setup();
		DialActivity dial = controller.get();
		waitFor(() -> !dial.suppressFilter && dial.initialLoadFlag == 0);
		return controller;
	}

	private DialActivity openDialPad() {
		return openDialPadController().get();
	}

	private static void press(DialActivity dial, String keys) {
		int[] ids = { R.id.btn_keypad_digit_0, R.id.btn_keypad_digit_1, R.id.btn_keypad_digit_2, R.id.btn_keypad_digit_3,
				R.id.btn_keypad_digit_4, R.id.btn_keypad_digit_5, R.id.btn_keypad_digit_6, R.id.btn_keypad_digit_7,
				R.id.btn_keypad_digit_8, R.id.btn_keypad_digit_9 };
		for (char c : keys.toCharArray()) {
			dial.findViewById(ids[c - '0']).performClick();
		}
		waitFor(() -> dial.filterCounter == 0);
	}

	private static String found(DialActivity dial) {
		List<String> names = new ArrayList<String>();
		for (SearchMatch match : dial.contactAdapter.filtered) {
			names.add(match.item.containsKey("card_name") ? match.item.get("card_name") : match.item.get("display_name"));
		}
		return names.toString();
	}

	private static View recordRow(DialActivity dial, int position) {
		return dial.recordAdapter.getView(position, null, dial.recordList);
	}

	@Test
	public void keysSearchContactsAndCardsByT9CallAndOfferActionsWhenNothingMatches() {
		PrefsHelper prefs = new PrefsHelper(app);
		prefs.putString("p_dial_shock", "1");
		prefs.putString("p_dial_sound", "1");
		DevicePhone.addCall(app, "13700009999", CallLog.Calls.OUTGOING_TYPE, 5, 30);
		ActivityController<DialActivity> controller = openDialPadController();
		DialActivity dial = controller.get();

		// "94" is zh...: the local 张三 and the card 张伟 by full pinyin, 王建国 (954...) by initials
		press(dial, "94");
		assertEquals(View.VISIBLE, dial.contactList.getVisibility());
		assertEquals("[张三, 张伟]", found(dial));
		assertArrayEquals(new long[] { 10, 20, 10, 20 }, shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE)).getPattern());
		assertTrue(shadowOf((SoundPool) field(dial, "soundPool")).wasResourcePlayed(R.raw.button_tiny));

		// a local contact opens the contact menu, a card the card menu
		dial.contactList.performItemClick(null, 0, 0);
		assertEquals("[拨号, 查看详情, 发短信, 二维码名片, 拨打前编辑, 收藏]", PersonalContactsTest.popupItems());
		dial.contactList.performItemClick(null, 1, 1);
		assertEquals("[拨号, 查看详情, 发短信, 保存, 二维码名片, 拨打前编辑, 发邮件, 收藏]", PersonalContactsTest.popupItems());

		// the directory brings a colleague while the dial pad is open: found when it shows again
		new DatabaseHelper(app).execSql("insert into tb_ent_card (card_id, ent_id, card_name, mobile, short_code, py_j, py_q,"
				+ " py_j_num, py_q_num, flag, is_show) values ('109', 1001, '周海', '13800000009', '6009', 'zh', 'zhouhai', '94',"
				+ " '946824', 'E', '0')", new Object[0]);
		new PrefsHelper(app).putLong("p_ent_txl_change_date", System.currentTimeMillis());
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> !dial.suppressFilter);
		press(dial, "94");
		assertEquals("[周海, 张三, 张伟]", found(dial));

		// no match: new contact, add to a contact, SMS
		press(dial, "000");
		assertEquals(View.VISIBLE, dial.filterLayout.getVisibility());
		dial.findViewById(R.id.group_name_bar_l).performClick();
		Intent insert = shadowOf(dial).getNextStartedActivity();
		assertEquals("android.intent.action.INSERT", insert.getAction());
		assertEquals("94000", insert.getStringExtra("phone"));
		dial.findViewById(R.id.group_name_bar_center).performClick();
		Intent pick = shadowOf(dial).getNextStartedActivity();
		assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("addHaveContact", pick.getStringExtra("op"));
		assertEquals("94000", pick.getStringExtra("mobile"));
		dial.findViewById(R.id.mainpage_search).performClick();
		Intent sms = shadowOf(dial).getNextStartedActivity();
		assertEquals(NewMessageActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("94000", sms.getStringExtra("smsMobile"));

		// call what is typed; with nothing typed the first press takes the newest logged number
		dial.findViewById(R.id.ib_call_action).performClick();
		assertEquals("tel:94000", shadowOf(dial).getNextStartedActivity().getDataString());
		dial.findViewById(R.id.ib_call_action).performClick();
		assertEquals("13700009999", ((TextView) dial.findViewById(R.id.phone_number_bar)).getText().toString());
		dial.findViewById(R.id.ib_call_action).performClick();
		Intent call = shadowOf(dial).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13700009999", call.getDataString());
	}

	@Test
	public void callLogIsGroupedByNumberFilteredAndOffersRowActions() {
		DevicePhone.addCall(app, "13911112222", CallLog.Calls.INCOMING_TYPE, 30, 65);
		DevicePhone.addCall(app, "13911112222", CallLog.Calls.MISSED_TYPE, 20, 0);
		DevicePhone.addCall(app, "13800000003", CallLog.Calls.OUTGOING_TYPE, 10, 3725);
		DevicePhone.addCall(app, "13912345678", CallLog.Calls.INCOMING_TYPE, 40, 5);
		DialActivity dial = openDialPad();
		assertEquals(3, dial.recordAdapter.getCount());
		View first = recordRow(dial, 0);
		assertEquals("张伟", ((TextView) first.findViewById(R.id.dial_item_username_txt)).getText().toString());
		assertEquals("1时2分5秒", ((TextView) first.findViewById(R.id.duration)).getText().toString());
		View second = recordRow(dial, 1);
		assertEquals("13911112222", ((TextView) second.findViewById(R.id.dial_item_username_txt)).getText().toString());
		assertEquals("(2)", ((TextView) second.findViewById(R.id.dial_item_tel_txt)).getText().toString());
		assertEquals("保存", ((TextView) second.findViewById(R.id.btn_save)).getText().toString());

		// filter: missed calls only
		dial.findViewById(R.id.btn_tab_filter_text).performClick();
		ListView menu = (ListView) dial.filterPopup.getContentView().findViewById(R.id.list_mainpage_dropmenu);
		menu.performItemClick(null, 3, 3);
		waitFor(() -> dial.recordAdapter.getCount() == 1);
		assertEquals("未接来电", dial.filterButton.getText().toString());
		menu.performItemClick(null, 0, 0);
		waitFor(() -> dial.recordAdapter.getCount() == 3);

		// a tap opens the row's buttons; history shows that row's number and name, whatever row the
		// list bound last
		recordRow(dial, 2).findViewById(R.id.ll_item).performClick();
		assertEquals(View.VISIBLE, recordRow(dial, 2).findViewById(R.id.ll_action_row).getVisibility());
		View[] rows = { recordRow(dial, 0), recordRow(dial, 1), recordRow(dial, 2) };
		rows[0].findViewById(R.id.btn_detail).performClick();
		assertEquals("张伟", shadowOf(dial).getNextStartedActivity().getStringExtra("name"));
		rows[2].findViewById(R.id.btn_detail).performClick();
		assertEquals("张三", shadowOf(dial).getNextStartedActivity().getStringExtra("name"));
		rows[1].findViewById(R.id.btn_detail).performClick();
		Intent history = shadowOf(dial).getNextStartedActivity();
		assertEquals(CallHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("13911112222", history.getStringExtra("mobile"));
		assertEquals("", history.getStringExtra("name"));
		CallHistoryActivity calls = Robolectric.buildActivity(CallHistoryActivity.class, history).setup().get();
		ListView callList = (ListView) calls.findViewById(R.id.messageContext);
		assertEquals(2, callList.getAdapter().getCount());
		assertEquals("0秒", ((TextView) callList.getAdapter().getView(0, null, callList).findViewById(R.id.duration)).getText().toString());
		assertEquals("1分5秒", ((TextView) callList.getAdapter().getView(1, null, callList).findViewById(R.id.duration)).getText().toString());

		// long press: share, then delete the number's calls
		recordRow(dial, 1).findViewById(R.id.ll_item).performLongClick();
		AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(actions).clickOnItem(2);
		assertEquals(" 13911112222", shadowOf(dial).getNextStartedActivity().getStringExtra("smsBody"));
		recordRow(dial, 1).findViewById(R.id.ll_item).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> dial.recordAdapter.getCount() == 2);
	}

	@Test
	public void favouritesShowTheManagerAndAreAddedCalledAndRemoved() {
		ActivityController<DialActivity> controller = openDialPadController();
		DialActivity dial = controller.get();
		waitFor(() -> "添加收藏".equals(((TextView) dial.findViewById(R.id.lbl_cell_2)).getText().toString()));
		assertEquals("客户经理", ((TextView) dial.findViewById(R.id.lbl_cell_1)).getText().toString());
		assertEquals(View.INVISIBLE, dial.findViewById(R.id.img_cell_3).getVisibility());

		// add from the personal contacts: the picker's result comes back to the dial pad
		dial.findViewById(R.id.img_cell_2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(dial).getNextStartedActivityForResult();
		assertEquals(9, pick.requestCode);
		assertEquals("favoriteAll", pick.intent.getStringExtra("op"));
		controller.pause().stop();
		SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick.intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.contactInfo);
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		picker.findViewById(R.id.submit_button).performClick();
		shadowOf(dial).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		controller.restart().start().resume();
		waitFor(() -> "添加收藏".equals(((TextView) dial.findViewById(R.id.lbl_cell_3)).getText().toString()));
		assertEquals("张三", ((TextView) dial.findViewById(R.id.lbl_cell_1)).getText().toString());
		assertEquals("客户经理", ((TextView) dial.findViewById(R.id.lbl_cell_2)).getText().toString());

		// add from the enterprise directory (its picker answers result 6 with "grouplxr")
		dial.findViewById(R.id.img_cell_3).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick = shadowOf(dial).getNextStartedActivityForResult();
		assertEquals(7, pick.requestCode);
		assertEquals(SelectGroupActivity.class.getName(), pick.intent.getComponent().getClassName());
		controller.pause().stop();
		SelectGroupActivity directory = Robolectric.buildActivity(SelectGroupActivity.class, pick.intent).setup().get();
		ListView members = (ListView) directory.findViewById(R.id.select_group_listview);
		waitFor(() -> members.getAdapter().getCount() == 5);
		members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
		directory.findViewById(R.id.select_group_all).performClick();
		shadowOf(dial).receiveResult(pick.intent, shadowOf(directory).getResultCode(), shadowOf(directory).getResultIntent());
		assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
		controller.restart().start().resume();
		waitFor(() -> "添加收藏".equals(((TextView) dial.findViewById(R.id.lbl_cell_4)).getText().toString()));
		assertEquals("陈静", ((TextView) dial.findViewById(R.id.lbl_cell_2)).getText().toString());
		assertEquals("客户经理", ((TextView) dial.findViewById(R.id.lbl_cell_3)).getText().toString());
		// 陈静 has no photo: her slot shows the default picture, not the one the slot had before
		assertEquals(R.drawable.li_ent_icon_default, shadowOf(((ImageView) dial.findViewById(R.id.img_cell_2)).getDrawable()).getCreatedFromResId());

		// a card with a short code offers both numbers
		dial.findViewById(R.id.img_cell_2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("tel:6005", shadowOf(dial).getNextStartedActivity().getDataString());

		// a tap calls; a long press on a contact offers removal, the manager card has no menu
		dial.findViewById(R.id.img_cell_1).performClick();
		assertEquals("tel:13912345678", shadowOf(dial).getNextStartedActivity().getDataString());
		dial.findViewById(R.id.img_cell_3).performClick();
		assertEquals("tel:13800000001", shadowOf(dial).getNextStartedActivity().getDataString());
		dial.findViewById(R.id.img_cell_1).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(3);
		assertFalse(FavoriteContacts.isFavorite(app, "L", zhang));
		waitFor(() -> "陈静".equals(((TextView) dial.findViewById(R.id.lbl_cell_1)).getText().toString()));
		assertEquals("客户经理", ((TextView) dial.findViewById(R.id.lbl_cell_2)).getText().toString());
		dial.findViewById(R.id.img_cell_2).performLongClick();
		assertTrue(menu == ShadowAlertDialog.getLatestAlertDialog());
	}
}
