package com.brarodex.jttxl.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Daily sign-in with its points and ranking, and exchanging points for phone credit. */
public class SignInExchangeTest extends MoreTestBase {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** total, its credit, credit exchanged, points left, their credit: the five figures both screens show. */
	private static String figures(Activity activity) {
		return text(activity, R.id.balance_tv) + "," + text(activity, R.id.used_tv) + "," + text(activity, R.id.total_exchange_tv) + ","
				+ text(activity, R.id.total_sign_tv) + "," + text(activity, R.id.continue_sign_tv);
	}

	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.signin_month_list_item_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.signin_month_list_item_points)).getText();
	}

	@Test
	public void signsInOnceADayAndRanksThePoints() {
		openMoreTab("13800000001").getView().findViewById(R.id.morepage_header_signin).performClick();
		SignInMainActivity signIn = follow(main);
		waitFor(() -> text(signIn, R.id.sign_user_name_tv).length() > 0 && signIn.signInAdapter.getCount() > 0);
		assertEquals("120,12,0,120,12", figures(signIn));
		assertEquals("已连续签到12天", text(signIn, R.id.sign_user_name_tv));
		ListView ranking = (ListView) signIn.findViewById(R.id.sign_history_list);
		assertEquals("137******01 150积分", row(ranking, 0));
		assertEquals("138******01 120积分", row(ranking, 1));
		waitFor(() -> signIn.avatarView.getBackground() != null);
		assertEquals(R.drawable.signin_unchecked, shadowOf(signIn.avatarView.getBackground()).getCreatedFromResId());

		signIn.avatarView.performClick();
		waitFor(() -> "已连续签到13天".equals(text(signIn, R.id.sign_user_name_tv)));
		assertEquals("130,13,0,130,13", figures(signIn));
		waitFor(() -> "138******01 130积分".equals(row(ranking, 1)));
		assertEquals(R.drawable.signin_checked, shadowOf(signIn.avatarView.getBackground()).getCreatedFromResId());

		signIn.avatarView.performClick();
		waitFor(() -> "您今天已经签过到了，明天再来吧！".equals(dialogMessage()));
		assertEquals("130,13,0,130,13", figures(signIn));
	}

	@Test
	public void exchangesPointsForTheOwnOrAnotherChinaMobileNumber() throws Exception {
		openMoreTab("13700000001").getView().findViewById(R.id.morepage_header_signin).performClick();
		SignInMainActivity signIn = follow(main);
		signIn.findViewById(R.id.exchange_btn).performClick();
		ScoreExchangeActivity exchange = follow(signIn);
		waitFor(() -> exchange.recordAdapter.getCount() == 3 && text(exchange, R.id.balance_tv).length() > 0);
		assertEquals("150,15,0,150,15", figures(exchange));
		ListView rules = (ListView) exchange.findViewById(R.id.lv_operation);
		View rule = rules.getAdapter().getView(2, null, rules);
		assertEquals("50元话费", ((TextView) rule.findViewById(R.id.limit_name)).getText().toString());
		assertEquals("500积分", ((TextView) rule.findViewById(R.id.limit_score)).getText().toString());

		// More points than are left: the screen's own check.
		rules.performItemClick(rule, 2, 2);
		exchange.findViewById(R.id.btn_sub_option).performClick();
		assertEquals("兑换积分不足,无法兑换！", dialogMessage());
		clickDialog(R.id.positive_button, DialogInterface.BUTTON_POSITIVE);

		rules.performItemClick(rules.getAdapter().getView(0, null, rules), 0, 0);
		exchange.findViewById(R.id.btn_sub_option).performClick();
		ExchangeOptionActivity option = follow(exchange);
		assertEquals("100积分兑换10元", text(option, R.id.exchange_option_title_text));
		((RadioButton) option.findViewById(R.id.exchange_option_other)).setChecked(true);
		EditText other = (EditText) option.findViewById(R.id.exchange_option_mobile_edit);
		assertEquals(View.VISIBLE, other.getVisibility());
		other.setText("12345");
		option.findViewById(R.id.exchange_option_confirm).performClick();
		assertEquals("您输入的兑换号码不是移动正确号码！", dialogMessage());
		clickDialog(R.id.positive_button, DialogInterface.BUTTON_POSITIVE);

		other.setText("13900001111");
		option.findViewById(R.id.exchange_option_confirm).performClick();
		assertEquals("请确认输入的手机号码正确无误，话费一经兑换，无法退回。是否确定兑换？", dialogMessage());
		clickDialog(0, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "兑换成功，10元话费将于3个工作日内充入13900001111。".equals(dialogMessage()));
		clickDialog(0, DialogInterface.BUTTON_POSITIVE);
		assertTrue(option.isFinishing());

		signIn.findViewById(R.id.exchange_btn).performClick();
		ScoreExchangeActivity back = follow(signIn);
		waitFor(() -> "150,15,10,50,5".equals(figures(back)));

		back.findViewById(R.id.exchange_record_tv).performClick();
		ScoreExchangeRecordActivity records = follow(back);
		String url = shadowOf((WebView) records.findViewById(R.id.score_record_id)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:" + server.httpPort() + "/signin!getsigninExchange.action?userId=11", url);
		try (InputStream page = new URL(url).openStream()) {
			String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("<td>10元话费</td><td>100积分</td><td>13900001111</td>"));
		}
	}
}
