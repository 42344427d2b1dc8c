package com.brarodex.jttxl.activity.entcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.test.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The directory's tests start as the user does: 李娜 of 华信科技 (ent 1001, linked to 远航物流 1002)
 * logs in and the main page opens on the contacts tab.
 */
abstract class EntcardTestBase extends AppTestBase {

	static final String MOBILE = "13800000002";

	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainPageActivity> mainPage;
	MainPageActivity main;

	TxlPageFragment openContactsTab() {
		logIn(MOBILE);
		mainPage = Robolectric.buildActivity(MainPageActivity.class).setup();
		main = mainPage.get();
		shadowOf(Looper.getMainLooper()).idle();
		return (TxlPageFragment) main.fragments.get(1);
	}

	/** The group directory of the contacts tab, once its cards are shown. */
	GroupTxlFragment groupDirectory() {
		TxlPageFragment txl = openContactsTab();
		GroupTxlFragment directory = (GroupTxlFragment) txl.getChildFragmentManager().findFragmentById(R.id.txlContentArea);
		waitFor(() -> directory.contactAdapter.getCount() == 5 && directory.visibleGroups.size() == 4);
		return directory;
	}

	/** The screen the activity started last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The rows of the ListPopup shown last. */
	static List<String> popupItems() {
		ListView list = popupList();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("text"));
		}
		return items;
	}

	/** Taps the row text of the ListPopup shown last. */
	static void pick(String text) {
		int index = popupItems().indexOf(text);
		if (index < 0) {
			throw new AssertionError("no item " + text + " in " + popupItems());
		}
		popupList().performItemClick(null, index, index);
	}

	private static ListView popupList() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(R.id.list);
	}
}
