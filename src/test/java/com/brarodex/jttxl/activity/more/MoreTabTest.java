package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.LoginActivity;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The More tab: its entries, the sign-in badge, sharing, about and help, logout. */
public class MoreTabTest extends MoreTestBase {

	private static String next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent.getComponent() == null ? intent.getAction() + " " + intent.getDataString() : intent.getComponent().getClassName();
	}

	@Test
	public void entriesOpenTheirScreensAndTheBadgeFollowsTheSignIn() {
		MorePageFragment more = openMoreTab("13800000002");
		View root = more.getView();
		waitFor(() -> more.avatarView.getVisibility() == View.VISIBLE);

		int[] entries = { R.id.morepage_header_edit, R.id.morepage_header_signin, R.id.morepage_header_invite_contacts,
				R.id.morepage_header_invite_events, R.id.morepage_param_set, R.id.morepage_help, R.id.morepage_about_us,
				R.id.morepage_sms_library, R.id.morepage_system_notice, R.id.morepage_ninebox_setting, R.id.morepage_header_service };
		StringBuilder opened = new StringBuilder();
		for (int id : entries) {
			root.findViewById(id).performClick();
			opened.append(next(main)).append(';');
		}
		assertEquals("com.brarodex.jttxl.activity.more.UserInfoActivity;com.brarodex.jttxl.activity.more.SignInMainActivity;"
				+ "com.brarodex.jttxl.activity.more.InviteMainActivity;com.brarodex.jttxl.activity.more.InviteEventsActivity;"
				+ "com.brarodex.jttxl.activity.more.ParamSetActivity;com.brarodex.jttxl.activity.more.HelpActivity;"
				+ "com.brarodex.jttxl.activity.more.AboutUSActivity;com.brarodex.jttxl.activity.sms.SmsLibraryListActivity;"
				+ "com.brarodex.app.jttxl.activity.home.SystemNoticeActivity;com.brarodex.jttxl.activity.ninebox.SetNineBoxItemActivity;"
				+ "android.intent.action.VIEW http://www.operator.example/service/phone/zq/list.html;", opened.toString());

		// Share: the enterprise's text when the server gave one, else the built-in text.
		PrefsHelper prefs = new PrefsHelper(main);
		prefs.putString("p_sms_share", "");
		root.findViewById(R.id.morepage_action).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("smsBody").startsWith("我刚刚注册了政企通信录"));
		prefs.putString("p_sms_share", "我正在使用政企通信录");
		root.findViewById(R.id.morepage_action).performClick();
		assertEquals("我正在使用政企通信录", shadowOf(main).getNextStartedActivity().getStringExtra("smsBody"));

		// Signed in (here straight through the server's procedure): the badge goes on the next resume.
		assertEquals("", RemoteDataUpdate.getInstance().signIn(main)[0]);
		more.onResume();
		waitFor(() -> more.avatarView.getVisibility() == View.GONE);
	}

	@Test
	public void aboutShowsTheVersionAndHelpItsTextWithPictures() {
		View root = openMoreTab("13800000002").getView();
		root.findViewById(R.id.morepage_about_us).performClick();
		AboutUSActivity about = follow(main);
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.my_about_version_text)).getText().toString());
		about.findViewById(R.id.navbar_back_btn).performClick();
		assertTrue(about.isFinishing());

		root.findViewById(R.id.morepage_help).performClick();
		HelpActivity help = follow(main);
		CharSequence text = ((TextView) help.findViewById(R.id.content_view)).getText();
		assertTrue(text.toString().contains("邀请同事"));
		assertEquals(3, ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void logoutAsksThenClearsTheLoginAndOpensTheLoginScreen() {
		View root = openMoreTab("13800000002").getView();
		root.findViewById(R.id.morepage_out_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出登录?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PrefsHelper prefs = new PrefsHelper(main);
		assertEquals("0", prefs.getString("p_login"));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(main.isFinishing());
	}
}
