package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.jttxl.activity.sms.SelectByGroupTxlActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.EntcardProcs;

/** Inviting colleagues: the invite pages, the enterprise picker, the SMS text, the results. */
public class InviteTest extends MoreTestBase {

	private final int invitationsBefore = EntcardProcs.invitations.size();

	@After
	public void forgetTheInvitations() {
		while (EntcardProcs.invitations.size() > invitationsBefore) {
			EntcardProcs.invitations.remove(invitationsBefore);
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String page(Activity activity, int webView) {
		return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
	}

	@Test
	public void invitesAColleagueAndShowsTheResults() {
		openMoreTab("13800000001").getView().findViewById(R.id.morepage_header_invite_contacts).performClick();
		InviteMainActivity invite = follow(main);
		String host = "http://127.0.0.1:" + server.httpPort();
		assertEquals(host + "/invite_main.html", page(invite, R.id.main_webview));
		invite.findViewById(R.id.right_btn).performClick();
		assertEquals(host + "/invite_events.html", page(follow(invite), R.id.events_webview));

		invite.findViewById(R.id.invite_btn).performClick();
		InviteSelectDialogActivity select = follow(invite);
		assertEquals("华信科技", text(select, R.id.ent_name));
		select.findViewById(R.id.ent_name).performClick();
		waitFor(select::isFinishing);
		Intent toPicker = shadowOf(select).getNextStartedActivity();
		assertEquals(SelectByGroupTxlActivity.class.getName(), toPicker.getComponent().getClassName());
		assertEquals("INVITE", toPicker.getStringExtra("groupOP"));
		assertEquals("G", toPicker.getStringExtra("groupFlag"));
		assertEquals("1001", toPicker.getStringExtra("inviteEntId"));
		assertEquals("13800000002,13800000006", toPicker.getStringExtra("inviteArr"));

		// The directory picker (sms area) lists who may be invited; picking 李娜 asks for the SMS text.
		SelectByGroupTxlActivity picker = Robolectric.buildActivity(SelectByGroupTxlActivity.class, toPicker).setup().get();
		ListView contacts = (ListView) picker.findViewById(R.id.contact_lv);
		waitFor(() -> contacts.getAdapter().getCount() == 1);
		contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
		picker.findViewById(R.id.sure_select_notifier).performClick();
		ShadowActivity.IntentForResult toTitle = shadowOf(picker).getNextStartedActivityForResult();
		InviteSelectTitleActivity title = Robolectric.buildActivity(InviteSelectTitleActivity.class, toTitle.intent).setup().get();
		assertEquals("您已选择了1人，我们将以短信方式发送至所选人员，短信内容为：", text(title, R.id.select_title_view));
		assertTrue(text(title, R.id.select_content_view).startsWith("您的同事 “王建国” 邀请您使用政企通信录哦"));
		title.findViewById(R.id.right_btn).performClick();
		assertEquals(2, shadowOf(title).getResultCode());
		shadowOf(picker).receiveResult(toTitle.intent, 2, shadowOf(title).getResultIntent());
		waitFor(() -> "已向所选1人成功发送邀请短信!".equals(dialogMessage()));

		// Someone else invited as well: the results count both.
		assertEquals("", RemoteDataUpdate.getInstance().inviteUser(main, "王建国", "3")[0]);
		invite.findViewById(R.id.result_btn).performClick();
		InviteResultActivity result = follow(invite);
		assertEquals(host + "/invite!inviteCount.action?userId=1", page(result, R.id.result_webview));
		waitFor(() -> "2人".equals(text(result, R.id.count_content_view)));
		assertEquals("10元", text(result, R.id.amount_content_view));
		// 李娜 has signed in since: her invitation is rewarded.
		assertEquals("1人", text(result, R.id.reward_count_content_view));
		assertEquals("5元", text(result, R.id.reward_amount_content_view));
		assertEquals("2人", text(result, R.id.list_count_content_view));
	}
}
