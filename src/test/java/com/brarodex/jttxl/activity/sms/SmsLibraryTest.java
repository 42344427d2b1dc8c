package com.brarodex.jttxl.activity.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ab.view.pullview.AbPullListView;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SmsLibraryTest extends SmsTestBase {

	/** Types with pull to refresh, a type's texts with refresh, then forward and copy. */
	@Test
	public void typesAndTextsCanBeRefreshedForwardedAndCopied() {
		SmsLibraryListActivity types = start(fromHome(R.id.btn_sms_library), SmsLibraryListActivity.class);
		waitFor(() -> types.libraryList.size() == 3);
		new DatabaseHelper(app).execSql("delete from tb_sms_type");
		AbPullListView list = (AbPullListView) types.findViewById(R.id.pull_list_view);
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 60; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 610, 0));
		waitFor(() -> rows("select * from tb_sms_type").size() == 3);
		waitFor(() -> types.libraryList.size() == 3);

		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(1);
		SmsLibraryInfoListActivity texts = start(shadowOf(types).getNextStartedActivity(), SmsLibraryInfoListActivity.class);
		waitFor(() -> texts.infoList.size() == 2);
		new DatabaseHelper(app).execSql("delete from tb_sms_store");
		texts.findViewById(R.id.add_button).performClick();
		waitFor(() -> rows("select * from tb_sms_store").size() == 2);
		waitFor(() -> texts.infoList.size() == 2);

		ListView textList = (ListView) texts.findViewById(R.id.list_view);
		shadowOf(textList).populateItems();
		shadowOf(textList).performItemClick(1);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		Intent forward = shadowOf(texts).getNextStartedActivity();
		assertEquals(NewMessageActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals("中秋佳节，月圆人圆，祝您阖家幸福，事业顺利！", forward.getStringExtra("smsBody"));
		shadowOf(textList).performItemClick(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("新春快乐！祝您和家人在新的一年里身体健康、万事如意！",
				((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}
}
