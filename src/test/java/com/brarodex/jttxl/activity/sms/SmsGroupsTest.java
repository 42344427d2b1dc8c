package com.brarodex.jttxl.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.crm.CrmCardInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class SmsGroupsTest extends SmsTestBase {

	private static void tap(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
	}

	/** Types a name into the group name dialog and confirms it. */
	private static void name(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input_text)).setText(text);
		dialog.findViewById(R.id.dialog_input_confirm_btn).performClick();
	}

	private DivideGroupListActivity openGroupList() {
		NewMessageActivity compose = openCompose();
		compose.findViewById(R.id.more_button).performClick();
		shadowOf((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.action_list)).performItemClick(0);
		return start(shadowOf(compose).getNextStartedActivity(), DivideGroupListActivity.class);
	}

	/** The group screen's "more" menu: 0 add, 1 remove members, 2 rename, 3 delete. */
	private void more(DivideGroupActivity group, int item) {
		group.findViewById(R.id.group_divide_edit_more).performClick();
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		shadowOf((ListView) menu.getContentView().findViewById(R.id.menu_more_popup_list)).performItemClick(item);
	}

	/** Adds the members the user picks in the address book chosen from the open "add members" menu. */
	private static <T extends Activity> void add(DivideGroupActivity group, int book, Class<T> screen, Consumer<T> user) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(book);
		pick(group, screen, picker -> {
			user.accept(picker);
			waitFor(picker::isFinishing);
		});
	}

	/** Create a group, add members from the four books, remove one, open one, rename and delete the group. */
	@Test
	public void aGroupIsCreatedFilledRenamedAndDeleted() {
		addContact("赵六", "13512345678");
		DivideGroupListActivity list = openGroupList();
		list.findViewById(R.id.group_list_create_btn).performClick();
		name("销售组");
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		DivideGroupActivity group = start(shadowOf(list).getNextStartedActivity(), DivideGroupActivity.class);

		more(group, 0);
		add(group, 0, SelectByPersonalTxlActivity.class, personal -> {
			waitFor(() -> personal.visibleContacts.size() == 1);
			tap(personal, R.id.contact_listview, 0);
			personal.findViewById(R.id.confirm_button).performClick();
		});
		group.findViewById(R.id.group_divide_img_more).performClick();
		add(group, 1, SelectByGroupTxlActivity.class, shortCodes -> {
			waitFor(() -> ((ListView) shortCodes.findViewById(R.id.contact_lv)).getCount() == 5);
			tap(shortCodes, R.id.contact_lv, 1);
			shortCodes.findViewById(R.id.sure_select_notifier).performClick();
		});
		group.findViewById(R.id.group_divide_img_more).performClick();
		add(group, 2, SelectByGroupTxlActivity.class, mobiles -> {
			waitFor(() -> ((ListView) mobiles.findViewById(R.id.contact_lv)).getCount() == 3);
			tap(mobiles, R.id.contact_lv, 2);
			mobiles.findViewById(R.id.sure_select_notifier).performClick();
		});
		group.findViewById(R.id.group_divide_img_more).performClick();
		add(group, 3, SelectDivideGroupCardActivity.class, cards -> {
			waitFor(() -> cards.cardList.size() == 2);
			tap(cards, R.id.card_list_view, 0);
			cards.findViewById(R.id.select_button).performClick();
		});
		assertEquals("[李娜 6002 2, 孙丽 13600000001 3, 张伟 13800000003 2, 赵六 13512345678 1]", members(group));

		more(group, 1);
		pick(group, DivideGroupDelMemberActivity.class, remove -> {
			tap(remove, R.id.group_divide_list, 2);
			remove.findViewById(R.id.confirm_delete_member_btn).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(remove::isFinishing);
		});
		assertEquals("[李娜 6002 2, 孙丽 13600000001 3, 赵六 13512345678 1]", members(group));
		tap(group, R.id.group_divide_list, 1);
		Intent card = shadowOf(group).getNextStartedActivity();
		assertEquals(CrmCardInfoActivity.class.getName(), card.getComponent().getClassName());

		more(group, 2);
		name("大客户组");
		waitFor(() -> "大客户组".equals(group.groupName));
		more(group, 3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(group::isFinishing);
		assertEquals("[项目组]", groupNames());
		assertEquals(0, rows("select * from tb_sms_group_members where group_id = '" + group.groupId + "'").size());
	}

	/** A name the user already has is refused by the server, and its message is shown. */
	@Test
	public void aTakenNameIsRefused() {
		DivideGroupListActivity list = openGroupList();
		list.findViewById(R.id.group_list_create_btn).performClick();
		name("项目组");
		waitFor(() -> dialogText().contains("分组“项目组”已经存在。"));
		assertEquals("[项目组]", groupNames());
	}

	private String groupNames() {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> row : rows("select group_name from tb_sms_group order by group_id")) {
			names.add(row.get("group_name"));
		}
		return names.toString();
	}

	private static String members(DivideGroupActivity group) {
		List<String> shown = new ArrayList<String>();
		for (HashMap<String, String> member : group.members) {
			shown.add(member.get("display_name") + " " + member.get("number") + " " + member.get("source"));
		}
		return shown.toString();
	}
}
