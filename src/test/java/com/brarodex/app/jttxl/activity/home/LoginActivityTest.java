package com.brarodex.app.jttxl.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.test.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

public class LoginActivityTest extends AppTestBase {

	private Application app;
	private PrefsHelper prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = new PrefsHelper(app);
	}

	private static String startedClass(android.app.Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Types mobile and code, presses login and waits for the dialog that answers; returns its message. */
	private String loginAnswer(LoginActivity login, String mobile, String code) {
		login.mobileEdit.setText(mobile);
		login.codeEdit.setText(code);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		login.loginButton.performClick();
		waitFor(() -> answer(before) != null || shadowOf(login).peekNextStartedActivity() != null);
		return answer(before) == null ? "" : shadowOf(answer(before)).getMessage().toString();
	}

	/** The latest dialog shown after before, progress dialogs aside. */
	private static AlertDialog answer(AlertDialog before) {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		return latest == before || latest instanceof ProgressDialog ? null : latest;
	}

	@Test
	public void smsCodeLoginInitialisesDataAndOpensTheGuide() {
		ConstKeys.entConfFlag = "";
		LoginActivity login = logInScreen("13800000002");
		// the code was fetched and counted down on the get-code button, and filled in from the SMS
		Button getCode = login.getCodeButton;
		assertTrue(getCode.getText().toString().endsWith("秒"));
		assertEquals(server.store.smsCodes.get("13800000002"), login.codeEdit.getText().toString());
		assertEquals(GuideActivity.class.getName(), startedClass(login));
		assertEquals("1", prefs.getString("p_login"));
		assertEquals(2, UserInfoStore.getUser(app).getUserId());
		assertEquals("华信科技", UserInfoStore.getUser(app).getEntSimpName());
		// first-run init: directory, the eight convenience categories, the default home grid
		DatabaseHelper db = new DatabaseHelper(app);
		assertEquals("5", db.queryScalar("select count(*) from tb_ent_card", null));
		assertEquals("8", db.queryScalar("select count(distinct c_type_name) from tb_convenient", null));
		assertTrue(Integer.parseInt(db.queryScalar("select count(*) from tb_quick_model", null)) >= 14);
		waitFor(() -> "Y".equals(ConstKeys.entConfFlag));
	}

	@Test
	public void emptyMobileOrCodeIsRefused() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.mobileEdit.setText("");
		login.loginButton.performClick();
		assertEquals("请输入正确的手机号码！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("请输入验证码", loginAnswer(login, "13800000002", ""));
		assertFalse(login.progressDialog.isShowing());
	}

	@Test
	public void threeWrongCodesLockForFiveMinutes() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int i = 1; i <= 3; i++) {
			assertEquals("验证码错误", loginAnswer(login, "13800000002", "0000"));
			assertEquals(String.valueOf(i), prefs.getString("p_error_login_count"));
		}
		// locked: even the right code is refused without asking the server
		server.store.smsCodes.put("13800000002", "4321");
		assertEquals("您登录失败次数过多,请于5分钟后重试!", loginAnswer(login, "13800000002", "4321"));
		// after the wait one more wrong code locks again
		prefs.putString("p_error_login_date", TimeUtil.formatDate(new Date(System.currentTimeMillis() - 6 * 60000)));
		assertEquals("验证码错误", loginAnswer(login, "13800000002", "0000"));
		assertEquals("4", prefs.getString("p_error_login_count"));
		assertEquals("您登录失败次数过多,请于5分钟后重试!", loginAnswer(login, "13800000002", "4321"));
		// five minutes later the right code signs in
		prefs.putString("p_error_login_date", TimeUtil.formatDate(new Date(System.currentTimeMillis() - 6 * 60000)));
		assertEquals("", loginAnswer(login, "13800000002", "4321"));
		assertEquals("0", prefs.getString("p_error_login_count"));
	}

	@Test
	public void anotherUsersLoginMigratesTheDatabase() {
		logIn("13800000002");
		prefs.putString("p_sms_share", "share text of the first user");
		logIn("13700000001");
		DatabaseHelper db = new DatabaseHelper(app);
		assertEquals("0", db.queryScalar("select count(*) from tb_ent_card where ent_id=1001", null));
		assertTrue(Integer.parseInt(db.queryScalar("select count(*) from tb_ent_card where ent_id=1002", null)) > 0);
		assertEquals(null, prefs.getString("p_sms_share"));
		assertEquals(11, UserInfoStore.getUser(app).getUserId());
	}

	@Test
	public void guidePagesLeadToTheMainPage() {
		logIn("13800000002");
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(com.brarodex.a.jttxl.R.id.viewpager);
		View enter = guide.findViewById(com.brarodex.a.jttxl.R.id.layout_btn_enter);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		pager.setCurrentItem(3);
		assertEquals(View.VISIBLE, enter.getVisibility());
		// the guide refreshes in the background meanwhile (notices among others)
		waitFor(() -> prefs.getLong("p_check_notice_date", 0) > 0);
		guide.findViewById(com.brarodex.a.jttxl.R.id.btn_enter).performClick();
		assertEquals(MainPageActivity.class.getName(), startedClass(guide));
		assertTrue(guide.isFinishing());
	}
}
