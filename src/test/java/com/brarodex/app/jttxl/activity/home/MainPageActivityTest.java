package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.jttxl.activity.crm.CardHolderFragment;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.jttxl.activity.entcard.TxlPageFragment;
import com.brarodex.jttxl.activity.more.MorePageFragment;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainPageActivityTest extends AppTestBase {

	private Application app;
	private PrefsHelper prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = new PrefsHelper(app);
		logIn("13800000006");
	}

	private MainPageActivity openMainPage() {
		return Robolectric.buildActivity(MainPageActivity.class).setup().get();
	}

	/** The fragment shown in the tab area: exactly one is visible. */
	private Object shownFragment(MainPageActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		Object shown = null;
		for (android.support.v4.app.Fragment f : main.fragments) {
			if (!f.isHidden()) {
				assertNull(shown);
				shown = f;
			}
		}
		return shown;
	}

	@Test
	public void fourTabsSwitchAndTheHomeTabShowsTheNoticeMarquee() {
		MainPageActivity main = openMainPage();
		assertTrue(shownFragment(main) instanceof TxlPageFragment);
		assertTrue(main.tabContacts.isSelected());
		TextView marquee = (TextView) main.findViewById(R.id.system_notice_text);
		assertEquals(View.GONE, marquee.getVisibility());
		waitFor(() -> prefs.getLong("p_check_notice_date", 0) > 0);

		main.tabHome.performClick();
		assertTrue(shownFragment(main) instanceof HomePageFragment);
		assertEquals(View.VISIBLE, marquee.getVisibility());
		assertEquals("系统将于本周六凌晨2点至4点升级维护。;        欢迎使用政企通信录，同事号码一查即得。;        ",
				marquee.getText().toString());
		main.tabCardHolder.performClick();
		assertTrue(shownFragment(main) instanceof CardHolderFragment);
		assertEquals(View.GONE, marquee.getVisibility());
		main.findViewById(R.id.tab_more).performClick();
		assertTrue(shownFragment(main) instanceof MorePageFragment);
		assertEquals(3, main.currentTab);
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesForTheLauncher() {
		MainPageActivity main = openMainPage();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		main.dispatchKeyEvent(back);
		assertNull(shadowOf(main).getNextStartedActivity());
		main.dispatchKeyEvent(back);
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());
	}

	@Test
	public void periodicRefreshBringsTheServersChanges() {
		com.google.gson.JsonObject ent = server.store.ent(server.store.userByMobile("13800000006"));
		ent.addProperty("ent_simp_name", "华信集团");
		try {
			prefs.putLong("p_check_user_info_date", 0);
			openMainPage();
			waitFor(() -> "华信集团".equals(UserInfoStore.getUser(app).getEntSimpName()));
		} finally {
			ent.addProperty("ent_simp_name", "华信科技");
		}
	}

	@Test
	public void disabledAccountShowsTheDialogWhoseButtonLogsOut() {
		server.store.disabled.add("3");
		try {
			prefs.putLong("p_check_user_info_date", 0);
			MainPageActivity main = openMainPage();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "您的号码已经被管理员停用，请联系管理员。".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("0", prefs.getString("p_login"));
			assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertTrue(main.isFinishing());
		} finally {
			server.store.disabled.remove("3");
		}
	}

	@Test
	public void quickDialEntryOpensTheMainPageOnTheDialPad() {
		JumpToDialPageActivity jump = Robolectric.buildActivity(JumpToDialPageActivity.class).setup().get();
		Intent toMain = shadowOf(jump).getNextStartedActivity();
		assertEquals(MainPageActivity.class.getName(), toMain.getComponent().getClassName());
		assertEquals(MainPageActivity.LAUNCH_DIAL, toMain.getStringExtra(MainPageActivity.EXTRA_LAUNCH_TYPE));
		ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
		main.newIntent(toMain);
		assertTrue(main.get().tabContacts.isSelected());
		assertEquals(DialActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

		prefs.putString("p_login", "0");
		JumpToDialPageActivity loggedOut = Robolectric.buildActivity(JumpToDialPageActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
	}
}
