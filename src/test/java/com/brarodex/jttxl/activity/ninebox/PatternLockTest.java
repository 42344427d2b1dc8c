package com.brarodex.jttxl.activity.ninebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.activity.home.NineBoxLockActivity;
import com.brarodex.app.jttxl.activity.home.WelcomeActivity;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.test.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Pattern lock: settings, setting and checking the pattern, changing it, unlocking at start, the forgotten pattern. */
public class PatternLockTest extends AppTestBase {

	/** Draws a pattern (points numbered 1-9, row by row) on the lock view as a finger does. */
	static void draw(LocusPassWordView view, String pattern) {
		float side = Math.min(view.getWidth(), view.getHeight()), cell = side / 3;
		float left = (view.getWidth() - side) / 2, top = (view.getHeight() - side) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= pattern.length() && !pattern.isEmpty(); i++) {
			int p = (i == pattern.length() ? pattern.charAt(i - 1) : pattern.charAt(i)) - '1';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pattern.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, left + (p % 3 + 0.5f) * cell, top + (p / 3 + 0.5f) * cell, 0));
		}
		if (pattern.isEmpty()) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String lockState() {
		return new PrefsHelper(RuntimeEnvironment.getApplication()).getString(ConstKeys.lockKeys[0], "closed");
	}

	private static Intent requested;

	/** Opens the screen that from started for a result with the given request code. */
	static <T extends Activity> T follow(Activity from, Class<T> type, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		requested = next.intent;
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	static void returnResult(Activity from, Activity to) {
		ShadowActivity result = shadowOf(from);
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(requested, result.getResultCode(), result.getResultIntent());
	}

	@Test
	public void lockSettingsTurnTheLockOnWithANewPatternAndOffWithTheStoredOne() {
		SetNineBoxItemActivity settings = Robolectric.buildActivity(SetNineBoxItemActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id.ninebox_forget_reset).getVisibility());

		settings.findViewById(R.id.button1).performClick();
		SetPasswordActivity set = follow(settings, SetPasswordActivity.class, 3);
		LocusPassWordView view = (LocusPassWordView) set.findViewById(R.id.mLocusPassWordView);
		assertEquals("请绘制密码", text(set, R.id.txt_set_message));
		draw(view, "14789");
		assertEquals("请再次绘制确认密码，点“确定”保存", text(set, R.id.txt_set_message));
		draw(view, "14789");
		assertEquals(View.VISIBLE, set.findViewById(R.id.txt_set_confirm).getVisibility());
		set.findViewById(R.id.txt_set_confirm).performClick();
		assertEquals(2, shadowOf(set).getResultCode());
		returnResult(set, settings);
		assertEquals("open", lockState());
		assertEquals("密码绘制成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ninebox_forget_reset).getVisibility());

		settings.findViewById(R.id.button1).performClick();
		SetPasswordActivity check = follow(settings, SetPasswordActivity.class, 1);
		assertEquals("请输入原来的密码", text(check, R.id.txt_set_message));
		draw((LocusPassWordView) check.findViewById(R.id.mLocusPassWordView), "14789");
		assertEquals(4, shadowOf(check).getResultCode());
		returnResult(check, settings);
		assertEquals("closed", lockState());

		// A pattern given up with the lock must be drawn anew when the lock is turned on again.
		settings.findViewById(R.id.button1).performClick();
		SetPasswordActivity again = follow(settings, SetPasswordActivity.class, 3);
		assertEquals("请绘制密码", text(again, R.id.txt_set_message));
	}

	@Test
	public void settingThePatternRefusesEmptyAndDifferingDrawingsAndCheckingRefusesAWrongOne() {
		SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		LocusPassWordView view = (LocusPassWordView) set.findViewById(R.id.mLocusPassWordView);
		set.findViewById(R.id.txt_set_confirm).performClick();
		assertEquals("密码不能为空,请输入密码.", ShadowToast.getTextOfLatestToast());
		draw(view, "");
		draw(view, "");
		assertEquals("密码不能为空,请输入密码.", text(set, R.id.txt_set_message));
		assertFalse(set.isFinishing());

		set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		view = (LocusPassWordView) set.findViewById(R.id.mLocusPassWordView);
		draw(view, "123");
		draw(view, "321");
		assertEquals("确认密码错误，请重新输入", text(set, R.id.txt_set_message));
		assertEquals(View.GONE, set.findViewById(R.id.txt_set_confirm).getVisibility());
		draw(view, "123");
		set.findViewById(R.id.txt_set_confirm).performClick();
		assertEquals(2, shadowOf(set).getResultCode());

		SetPasswordActivity check = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		draw((LocusPassWordView) check.findViewById(R.id.mLocusPassWordView), "1235");
		assertEquals("错误的密码,重新输入!", ShadowToast.getTextOfLatestToast());
		assertFalse(check.isFinishing());
	}

	@Test
	public void changingThePatternChecksTheOldOneThenTakesTheNewOneTwice() {
		SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		LocusPassWordView view = (LocusPassWordView) set.findViewById(R.id.mLocusPassWordView);
		draw(view, "123");
		draw(view, "123");
		set.findViewById(R.id.txt_set_confirm).performClick();

		ReSetPasswordActivity reset = Robolectric.buildActivity(ReSetPasswordActivity.class).setup().get();
		view = (LocusPassWordView) reset.findViewById(R.id.mLocusPassWordView);
		assertEquals("请输入原来的密码", text(reset, R.id.messageView));
		draw(view, "456");
		assertEquals("错误的密码,重新输入!", text(reset, R.id.messageView));
		draw(view, "123");
		assertEquals("请绘制新密码", text(reset, R.id.messageView));
		draw(view, "3579");
		draw(view, "3579");
		assertEquals(View.VISIBLE, reset.findViewById(R.id.forgetView).getVisibility());
		reset.findViewById(R.id.forgetView).performClick();
		assertEquals(10, shadowOf(reset).getResultCode());

		SetPasswordActivity check = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		draw((LocusPassWordView) check.findViewById(R.id.mLocusPassWordView), "3579");
		assertEquals(4, shadowOf(check).getResultCode());
	}

	/** The lock on with pattern 1235, as the settings screen leaves it. */
	static void lockWith1235() {
		PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication());
		prefs.putString(ConstKeys.lockKeys[0], "open");
		prefs.putString(ConstKeys.lockKeys[1], "1235");
		prefs.putString(ConstKeys.lockKeys[2], "open");
	}

	@Test
	public void withTheLockOnTheStartAsksForThePatternBeforeTheMainPage() {
		logIn("13800000002");
		lockWith1235();
		MyApplication.releaseMode = true;
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// the desktop-shortcut offer of a first start, declined
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(NineBoxLockActivity.class.getName(), next.getComponent().getClassName());
		NineBoxLockActivity lock = Robolectric.buildActivity(NineBoxLockActivity.class, next).setup().get();
		assertEquals(View.GONE, lock.findViewById(R.id.tx_findpsw).getVisibility());
		LocusPassWordView view = (LocusPassWordView) lock.findViewById(R.id.ninebox_locusPassWordView);
		draw(view, "1236");
		assertEquals("密码输入错误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		draw(view, "1235");
		assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainPageActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());
		assertFalse(MyApplication.releaseMode);
	}

	@Test
	public void aForgottenPatternIsResetWithTheCodeTheServerSendsToTheUsersMobile() {
		logIn("13800000002");
		lockWith1235();
		server.store.smsCodes.remove("13800000002");
		SearchNineBoxPwActivity search = Robolectric.buildActivity(SearchNineBoxPwActivity.class).setup().get();
		search.findViewById(R.id.getcodebutton).performClick();
		waitFor(() -> server.store.smsCodes.containsKey("13800000002"));
		waitFor(() -> "验证码下发成功!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(search, R.id.getcodebutton).matches("5\\d秒"));
		assertFalse(search.findViewById(R.id.getcodebutton).isClickable());
		assertEquals("重置密码", text(search, R.id.savebutton));

		EditText code = (EditText) search.findViewById(R.id.codeEdit);
		code.setText("0000");
		search.findViewById(R.id.savebutton).performClick();
		waitFor(() -> "验证码错误，请重新输入".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertFalse(search.isFinishing());
		assertEquals("open", lockState());

		code.setText(server.store.smsCodes.get("13800000002"));
		search.findViewById(R.id.savebutton).performClick();
		waitFor(search::isFinishing);
		assertEquals("隐私保护密码已重置", ShadowToast.getTextOfLatestToast());
		assertEquals("closed", lockState());
		SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
		assertEquals("请绘制密码", text(set, R.id.txt_set_message));
	}
}
