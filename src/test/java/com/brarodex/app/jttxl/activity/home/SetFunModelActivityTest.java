package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.model.ChannelItem;
import com.brarodex.app.jttxl.widget.DragGrid;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SetFunModelActivityTest extends HomeTabTestBase {

	@Before
	public void setUp() {
		openHomeTab("13800000001");
	}

	private SetFunModelActivity openEditor() {
		tapGridItem("fun_add");
		return follow();
	}

	private static String keys(List<ChannelItem> items) {
		List<String> keys = new ArrayList<String>();
		for (ChannelItem item : items) {
			keys.add(item.getName());
		}
		return keys.toString();
	}

	/** Taps the cell at position; the item flies to the other grid. */
	private static void tap(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void touch(View view, int action, View cell) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cell.getLeft() + 10, cell.getTop() + 10, 0));
	}

	@Test
	public void tapsMoveItemsLongPressReordersAndConfirmSavesForTheHomeGrid() {
		SetFunModelActivity editor = openEditor();
		DragGrid mine = (DragGrid) editor.findViewById(R.id.dragGrid);
		GridView waiting = (GridView) editor.findViewById(R.id.otherGridView);
		assertEquals("[sms_template, notification, txl, convenient]", keys(editor.waitingAdapter.getItems()));

		tap(waiting, 1);
		tap(mine, 6);
		assertEquals("[dial, card_scan, crm, search, share, send_sms, app, meet, zhang_shang_chuan_dian, notification]",
				keys(editor.selectedAdapter.getItems()));
		assertEquals("[sms_template, txl, convenient, feedback]", keys(editor.waitingAdapter.getItems()));

		// long press on "dial" and drag it onto the third cell
		touch(mine, MotionEvent.ACTION_DOWN, mine.getChildAt(0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(mine, MotionEvent.ACTION_MOVE, mine.getChildAt(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		touch(mine, MotionEvent.ACTION_UP, mine.getChildAt(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[card_scan, crm, dial, search, share, send_sms, app, meet, zhang_shang_chuan_dian, notification]",
				keys(editor.selectedAdapter.getItems()));

		editor.findViewById(R.id.mod_confirm_btn).performClick();
		assertTrue(editor.isFinishing());
		returnToMainPage();
		assertEquals("[card_scan, crm, dial, search, share, send_sms, app, meet, zhang_shang_chuan_dian, notification, fun_add]",
				keys(home.functionItems));
		tapGridItem("notification");
		assertEquals(SystemNoticeActivity.class.getName(), nextStartedClass());
	}

	@Test
	public void backSavesTooAndTheAddedFunctionsWork() {
		SetFunModelActivity editor = openEditor();
		GridView waiting = (GridView) editor.findViewById(R.id.otherGridView);
		tap(waiting, 3);
		tap(waiting, 2);
		tap(waiting, 0);
		editor.onBackPressed();
		returnToMainPage();
		assertEquals("[dial, card_scan, crm, search, share, send_sms, feedback, app, meet, zhang_shang_chuan_dian, convenient, txl, sms_template, fun_add]",
				keys(home.functionItems));
		tapGridItem("convenient");
		assertEquals(ConvenientActivity.class.getName(), nextStartedClass());
		tapGridItem("sms_template");
		assertEquals(com.brarodex.jttxl.activity.sms.SmsLibraryListActivity.class.getName(), nextStartedClass());
		tapGridItem("txl");
		assertTrue(main.tabContacts.isSelected());
	}
}
