package com.brarodex.jttxl.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipientPickersTest extends SmsTestBase {

	/** Opens the address book chosen in the compose screen's picker menu. */
	private static void choose(NewMessageActivity compose, int book) {
		compose.findViewById(R.id.contact_pick_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(book);
	}

	private static void tap(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
	}

	/** Each address book returns its selection to the compose screen. */
	@Test
	public void eachAddressBookReturnsItsSelection() {
		addContact("赵六", "13512345678");
		NewMessageActivity compose = openCompose();

		choose(compose, 0);
		pick(compose, SelectByPersonalTxlActivity.class, personal -> {
			waitFor(() -> personal.visibleContacts.size() == 1);
			tap(personal, R.id.contact_listview, 0);
			personal.findViewById(R.id.confirm_button).performClick();
		});
		choose(compose, 1);
		pick(compose, SelectByGroupTxlActivity.class, directory -> {
			waitFor(() -> ((ListView) directory.findViewById(R.id.contact_lv)).getCount() == 5);
			tap(directory, R.id.contact_lv, 1);
			directory.findViewById(R.id.sure_select_notifier).performClick();
		});
		choose(compose, 3);
		pick(compose, SelectDivideGroupCardActivity.class, cards -> {
			waitFor(() -> cards.cardList.size() == 2);
			tap(cards, R.id.card_list_view, 1);
			cards.findViewById(R.id.select_button).performClick();
		});
		choose(compose, 4);
		pick(compose, SelectByUserDefinedGroupTxlActivity.class, groups -> {
			waitFor(() -> groups.membersByGroup.containsKey("1"));
			groups.findViewById(R.id.button9).performClick();
			groups.findViewById(R.id.button10).performClick();
		});
		assertEquals("[赵六 13512345678, 李娜 6002, 郑浩 13600000002, 李娜 13800000002, 孙丽 13600000001]", recipients(compose));
	}

	private static String recipients(NewMessageActivity compose) {
		List<String> shown = new ArrayList<String>();
		for (HashMap<String, String> recipient : compose.selectedRecipients) {
			shown.add(recipient.get("display_name") + " " + recipient.get("number"));
		}
		return shown.toString();
	}
}
