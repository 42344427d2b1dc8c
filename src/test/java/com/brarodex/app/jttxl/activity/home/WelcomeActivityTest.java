package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivityTest extends AppTestBase {

	private Application app;
	private PrefsHelper prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = new PrefsHelper(app);
	}

	/** The stored user of seed enterprise 1001 (user 2), logged in or not. */
	private void storeUser(boolean loggedIn) {
		User user = new User();
		user.setUserId(2);
		user.setEntId(1001);
		user.setMobile("13800000002");
		user.setEntName("华信科技有限公司");
		user.setEntSimpName("华信科技");
		user.setEntLogo("logo_1001.png");
		UserInfoStore.saveUser(app, user);
		prefs.putString("p_login", loggedIn ? "1" : "0");
		prefs.putString("p_isshow_shortcut", "1");
	}

	private WelcomeActivity startAndRoute() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		return welcome;
	}

	@Test
	public void notLoggedInShowsTheEnterpriseThenOpensLogin() {
		storeUser(false);
		WelcomeActivity welcome = startAndRoute();
		assertEquals("华信科技", ((TextView) welcome.findViewById(R.id.name_view)).getText().toString());
		// the logo comes from the server (100x100 as the loader is set), not the error placeholder
		ImageView logo = (ImageView) welcome.findViewById(R.id.logoimg);
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 100);
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void loggedInRefreshesDataThenOpensMainPageOrLock() {
		storeUser(true);
		MyApplication.releaseMode = false;
		WelcomeActivity welcome = startAndRoute();
		assertEquals(MainPageActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// a new version: the directory came from the server, convenience numbers were seeded
		DatabaseHelper db = new DatabaseHelper(app);
		assertEquals("5", db.queryScalar("select count(*) from tb_ent_card where ent_id=1001", null));
		assertEquals("28", db.queryScalar("select count(*) from tb_convenient", null));
		assertEquals("1", prefs.getString("p_previous_ver"));

		prefs.putString(ConstKeys.lockKeys[0], "open");
		MyApplication.releaseMode = true;
		WelcomeActivity again = startAndRoute();
		assertEquals(NineBoxLockActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstStartOffersBothShortcutsToExistingScreens() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(2, dialog.getListView().getAdapter().getCount());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> targets = new ArrayList<String>();
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
				Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertNotNull(app.getPackageManager().resolveActivity(target, 0));
				targets.add(Class.forName(target.getComponent().getClassName()).getSimpleName());
			}
		}
		assertEquals("[WelcomeActivity, JumpToDialPageActivity]", targets.toString());
		assertEquals("1", prefs.getString("p_isshow_shortcut"));
		// the dialog is offered once per version
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
