package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SystemNoticeActivityTest extends HomeTabTestBase {

	private static int iconOf(ImageView icon) {
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static void drag(ListView list, int action, float y) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
	}

	@Test
	public void pullToRefreshBringsANewNoticeWhoseDetailAndTheMarqueeShowIt() {
		openHomeTab("13800000001");
		waitFor(() -> new PrefsHelper(app).getLong("p_check_notice_date", 0) > 0);
		home.getView().findViewById(R.id.btn_notice).performClick();
		SystemNoticeActivity notices = follow();
		assertEquals(2, notices.notices.size());

		// the enterprise publishes a notice on the server; pulling the list down fetches it
		JsonArray published = server.store.ents.get("1001").getAsJsonArray("tb_notice_new");
		JsonObject notice = new JsonObject();
		notice.addProperty("notice_id", 3);
		notice.addProperty("notice_info", "五一假期值班安排已发布。");
		notice.addProperty("create_date", "2024-05-07 10:00:00");
		notice.addProperty("notice_type", "1");
		published.add(notice);
		try {
			ListView list = notices.listView;
			drag(list, MotionEvent.ACTION_DOWN, 10);
			drag(list, MotionEvent.ACTION_MOVE, 400);
			drag(list, MotionEvent.ACTION_MOVE, 800);
			drag(list, MotionEvent.ACTION_UP, 800);
			waitFor(() -> notices.notices.size() == 3);
		} finally {
			published.remove(notice);
		}
		// newest first, each with its type's icon (list position 0 is the pull header)
		int[] icons = { R.drawable.notice_message, R.drawable.notice_system_mng, R.drawable.notice_jtt };
		for (int i = 0; i < 3; i++) {
			android.view.View row = notices.adapter.getView(i, null, notices.listView);
			assertEquals(icons[i], iconOf((ImageView) row.findViewById(R.id.icon)));
		}
		notices.listView.performItemClick(null, 1, 1);
		SystemNoticeInfoActivity detail = follow();
		assertEquals("五一假期值班安排已发布。", ((TextView) detail.findViewById(R.id.contentText)).getText().toString());
		assertEquals("2024-05-07 10:00:00", ((TextView) detail.findViewById(R.id.dateText)).getText().toString());
		assertEquals(R.drawable.notice_message, iconOf((ImageView) detail.findViewById(R.id.noticeIcon)));

		main.tabHome.performClick();
		assertTrue(((TextView) main.findViewById(R.id.system_notice_text)).getText().toString().startsWith("五一假期值班安排已发布。"));
	}
}
