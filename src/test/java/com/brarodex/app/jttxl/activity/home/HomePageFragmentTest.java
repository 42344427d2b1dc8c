package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.model.ChannelItem;
import com.brarodex.jttxl.activity.crm.CrmMainPageActivity;
import com.brarodex.jttxl.activity.crm.ScanCardMainActivity;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.a.jttxl.activity.find.FindActivity;
import com.brarodex.jttxl.activity.meeting.PhoneMeetingActivity;
import com.brarodex.jttxl.activity.more.AppCenterActivity;
import com.brarodex.jttxl.activity.more.QuestionTypeMainActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.jttxl.activity.sms.SmsLibraryListActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragmentTest extends HomeTabTestBase {

	private PrefsHelper prefs;

	@Before
	public void setUp() {
		openHomeTab("13800000001");
		prefs = new PrefsHelper(app);
	}

	@Test
	public void adsButtonsAndTheFunctionGridOpenTheirScreens() {
		// the ads come from the server on the main page's refresh and show when the home tab resumes
		waitFor(() -> prefs.getLong("p_check_ad_date", 0) > 0);
		returnToMainPage();
		ViewPager pages = (ViewPager) ((android.view.ViewGroup) home.getView().findViewById(R.id.main_viewpager)).getChildAt(0);
		assertEquals(2, pages.getAdapter().getCount());
		ImageView ad1 = (ImageView) pages.findViewById(R.id.item_image);
		waitFor(() -> ad1.getDrawable() instanceof BitmapDrawable);
		ad1.performClick();
		Intent adLink = nextStarted();
		assertEquals(Intent.ACTION_VIEW, adLink.getAction());
		assertEquals("http://www.example.com/jttxl", adLink.getDataString());

		int[] buttons = { R.id.btn_crm, R.id.btn_scan_card, R.id.btn_convenient, R.id.btn_notice, R.id.btn_sms, R.id.btn_sms_library, R.id.btn_tool };
		Class<?>[] screens = { CrmMainPageActivity.class, ScanCardMainActivity.class, ConvenientActivity.class, SystemNoticeActivity.class,
				NewMessageActivity.class, SmsLibraryListActivity.class, null };
		for (int i = 0; i < buttons.length; i++) {
			home.getView().findViewById(buttons[i]).performClick();
			assertEquals(screens[i] == null ? null : screens[i].getName(), nextStartedClass());
		}

		// the selected functions of the default grid, in order, then the add entry
		List<String> keys = new ArrayList<String>();
		for (ChannelItem item : home.functionItems) {
			keys.add(item.getName() + ":" + item.getLabel());
		}
		assertEquals("[dial:拨打电话, card_scan:名片扫描, crm:拜访记录, search:全局搜索, share:好友分享, send_sms:短信群发, "
				+ "feedback:意见反馈, app:应用中心, meet:电话会议, zhang_shang_chuan_dian:企业门户, fun_add:添加]", keys.toString());
		String[] opening = { "dial", "card_scan", "crm", "search", "send_sms", "feedback", "app", "fun_add" };
		Class<?>[] opened = { DialActivity.class, ScanCardMainActivity.class, CrmMainPageActivity.class, FindActivity.class,
				NewMessageActivity.class, QuestionTypeMainActivity.class, AppCenterActivity.class, SetFunModelActivity.class };
		for (int i = 0; i < opening.length; i++) {
			tapGridItem(opening[i]);
			assertEquals(opening[i], opened[i].getName(), nextStartedClass());
		}
	}

	@Test
	public void meetOpensTheMeetingListOnlyWhenTheEnterpriseHasAConference() {
		tapGridItem("meet");
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent meeting = nextStarted();
		assertEquals(PhoneMeetingActivity.class.getName(), meeting.getComponent().getClassName());
		assertEquals("hx1001", meeting.getStringExtra("name"));
		assertEquals("hx-meet-pw", meeting.getStringExtra("password"));
		assertEquals("hx-app-key", meeting.getStringExtra("appKey"));
		assertFalse(home.progressDialog.isShowing());

		// the enterprise's conference is switched off on the server
		JsonObject conference = server.store.ents.get("1001").getAsJsonObject("conference");
		conference.addProperty("FLAG", "N");
		try {
			tapGridItem("meet");
			waitFor(() -> "当前用户集团没有配置电话会议信息，请联系管理员。".equals(dialogMessage()));
			assertNull(nextStarted());
		} finally {
			conference.addProperty("FLAG", "Y");
		}
	}

	@Test
	public void theMeetingTileLeavesWithTheConferenceAndComesBack() {
		String[] grids = { "[dial, card_scan, crm, search, share, send_sms, feedback, app, zhang_shang_chuan_dian, fun_add]",
				"[dial, card_scan, crm, search, share, send_sms, feedback, app, meet, zhang_shang_chuan_dian, fun_add]" };
		String[] flags = { "N", "Y" };
		for (int i = 0; i < flags.length; i++) {
			// the main page brings the grid in line with the enterprise's conference flag as it opens
			ConstKeys.entConfFlag = flags[i];
			main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
			main.tabHome.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			List<String> keys = new ArrayList<String>();
			for (ChannelItem item : ((HomePageFragment) main.fragments.get(0)).functionItems) {
				keys.add(item.getName());
			}
			assertEquals(grids[i], keys.toString());
		}
	}

	@Test
	public void meetOfADisabledAccountShowsTheDisabledDialog() {
		server.store.disabled.add("1");
		try {
			tapGridItem("meet");
			waitFor(() -> "您的号码已经被管理员停用，请联系管理员。".equals(dialogMessage()));
			assertNull(nextStarted());
		} finally {
			server.store.disabled.remove("1");
		}
	}

	@Test
	public void portalCarriesTheMobileAndShareTheEnterprisesText() {
		tapGridItem("zhang_shang_chuan_dian");
		Intent portal = nextStarted();
		assertEquals(Intent.ACTION_VIEW, portal.getAction());
		assertEquals("http://" + System.getProperty("jttxl.server") + "/zscdh5/index.jsp?&from=cmcc&tel=13800000001", portal.getDataString());

		waitFor(() -> prefs.getLong("p_check_user_info_date", 0) > 0);
		tapGridItem("share");
		Intent share = nextStarted();
		assertEquals(NewMessageActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("我正在使用政企通信录，同事的号码随时可查，推荐你也来试试！", share.getStringExtra("smsBody"));
		// without the server's text the built-in one is shared
		prefs.putString("p_sms_share", "");
		tapGridItem("share");
		assertTrue(nextStarted().getStringExtra("smsBody").startsWith("我刚刚注册了政企通信录"));
	}
}
