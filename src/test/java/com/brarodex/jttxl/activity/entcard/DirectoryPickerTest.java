package com.brarodex.jttxl.activity.entcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.jttxl.activity.more.InviteSelectTitleActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.jttxl.activity.sms.SelectByGroupTxlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import stubs.server.EntcardProcs;

public class DirectoryPickerTest extends EntcardTestBase {

	/** Taps the list's row as the user does (the listeners read the row's view). */
	private static void tap(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, new FrameLayout(list.getContext())), position, position);
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<HashMap<String, String>> selection(android.app.Activity picker) {
		return (ArrayList<HashMap<String, String>>) shadowOf(picker).getResultIntent().getSerializableExtra("grouplxr");
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void pickingByGroupTreeReturnsTheShortCodes() {
		logIn(MOBILE);
		Intent intent = new Intent(app, SelectByGroupTxlActivity.class).putExtra("codeFlag", "ShortCode").putExtra("groupZuId", "");
		SelectByGroupTxlActivity picker = Robolectric.buildActivity(SelectByGroupTxlActivity.class, intent).setup().get();
		ListView cards = (ListView) picker.findViewById(R.id.contact_lv);
		waitFor(() -> cards.getAdapter().getCount() == 5);
		tap(cards, 0);
		tap(cards, 4);
		TextView confirm = (TextView) picker.findViewById(R.id.sure_select_notifier);
		assertEquals("确定(2)", confirm.getText().toString());
		confirm.performClick();
		assertEquals(2, shadowOf(picker).getResultCode());
		ArrayList<HashMap<String, String>> picked = selection(picker);
		assertEquals("陈静 6005, 张伟 6003", picked.get(0).get("display_name") + " " + picked.get(0).get("short_code") + ", "
				+ picked.get(1).get("display_name") + " " + picked.get(1).get("short_code"));
	}

	@Test
	public void invitingSendsTheChosenUsersToTheServer() {
		logIn(MOBILE);
		Intent intent = new Intent(app, SelectByGroupTxlActivity.class).putExtra("groupFlag", "G").putExtra("groupOP", "INVITE")
				.putExtra("inviteEntId", "1001").putExtra("inviteArr", "13800000001,13800000005");
		SelectByGroupTxlActivity picker = Robolectric.buildActivity(SelectByGroupTxlActivity.class, intent).setup().get();
		ListView cards = (ListView) picker.findViewById(R.id.contact_lv);
		waitFor(() -> cards.getAdapter().getCount() == 2); // only the invitable: 陈静, 王建国
		tap(cards, 0);
		tap(cards, 1);
		picker.findViewById(R.id.sure_select_notifier).performClick();
		Intent title = shadowOf(picker).getNextStartedActivity();
		assertEquals(InviteSelectTitleActivity.class.getName(), title.getComponent().getClassName());
		assertEquals("2", title.getStringExtra("inviteCount"));
		assertEquals("李娜", title.getStringExtra("cardName"));
		int before = EntcardProcs.invitations.size();
		try {
			shadowOf(picker).receiveResult(title, 2, new Intent());
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && dialogMessage().startsWith("已向所选"));
			assertEquals("已向所选2人成功发送邀请短信!", dialogMessage());
			assertEquals(before + 2, EntcardProcs.invitations.size());
		} finally {
			while (EntcardProcs.invitations.size() > before) {
				EntcardProcs.invitations.remove(before);
			}
		}
	}

	@Test
	public void groupSmsFromAGroupsLongPressPicksItsMembers() {
		GroupTxlFragment directory = groupDirectory();
		directory.groupAdapter.getView(2, null, new FrameLayout(app)).findViewById(R.id.name_text_2).performLongClick(); // 技术部
		pick("短号码群发");
		Intent compose = shadowOf(main).getNextStartedActivity();
		assertEquals(NewMessageActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals("11 ShortCode dwSmsSend", compose.getStringExtra("zuId") + " " + compose.getStringExtra("codeFlag") + " " + compose.getStringExtra("op"));

		// The compose screen opens the member picker of that group (request 2).
		Intent intent = new Intent(app, SelectGroupActivity.class).putExtra("op", "groupAllSms").putExtra("groupZuId", "11");
		SelectGroupActivity picker = Robolectric.buildActivity(SelectGroupActivity.class, intent).setup().get();
		waitFor(() -> picker.dataList.size() == 3);
		picker.findViewById(R.id.select_group_collect).performClick();
		picker.findViewById(R.id.select_group_all).performClick();
		assertEquals(2, shadowOf(picker).getResultCode());
		ArrayList<HashMap<String, String>> picked = selection(picker);
		assertEquals(3, picked.size());
		assertEquals("刘洋 6004", picked.get(2).get("display_name") + " " + picked.get(2).get("number")); // hidden mobile
	}

	@Test
	public void favouritesFromTheDirectoryAreCappedAtSeven() {
		logIn(MOBILE);
		DatabaseHelper db = new DatabaseHelper(app);
		for (int i = 6; i <= 8; i++) {
			db.execSql("insert into tb_ent_card (card_id, ent_id, card_name, mobile, short_code, py_q, flag, is_show) values (?, 1001, ?, ?, ?, ?, 'E', '0')",
					new Object[] { "90" + i, "同事" + i, "1380000009" + i, "609" + i, "tongshi" + i });
		}
		new PrefsHelper(app).putLong("p_ent_txl_change_date", System.currentTimeMillis());
		Intent intent = new Intent(app, SelectGroupActivity.class).putExtra("op", "favoriteAll").putExtra("groupZuId", "");
		SelectGroupActivity picker = Robolectric.buildActivity(SelectGroupActivity.class, intent).setup().get();
		waitFor(() -> picker.dataList.size() == 8);
		picker.findViewById(R.id.select_group_collect).performClick();
		picker.findViewById(R.id.select_group_all).performClick();
		assertEquals("您选择的人数超过7人！", dialogMessage());
		assertFalse(picker.isFinishing());

		picker.findViewById(R.id.select_group_collect).performClick(); // 取消全部
		ListView members = (ListView) picker.findViewById(R.id.select_group_listview);
		tap(members, 0);
		picker.findViewById(R.id.select_group_all).performClick();
		assertEquals(6, shadowOf(picker).getResultCode());
		assertEquals("13800000005\n6005", selection(picker).get(0).get("number"));
		assertTrue(picker.isFinishing());
	}
}
