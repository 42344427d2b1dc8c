/*
 * Routes clicks on the dial page by view id. It can close the activity, send message 0 to the
 * activity's handler, or show the filter popup. It can also pass the currently dialed number to
 * one of three screens: the system new-contact screen, the app's contact picker or the new-message
 * screen.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.contact.SelectContactActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

// 设置页面监听器
class DialClickListener2 implements View.OnClickListener {
	final DialActivity activity;

	DialClickListener2(DialActivity dialActivity) {
		activity = dialActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mainpage_config:
			activity.finish();
			break;
		case R.id.ll_tab_filter:
			activity.handler.sendEmptyMessage(0);
			break;
		case R.id.group_name_bar_l:
			// The INSERT action on the contacts provider URI opens the system new-contact screen,
			// and the "phone" and "phone_type" extras prefill the number and its type.
			Intent dialIntent = new Intent("android.intent.action.INSERT",
					Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
			dialIntent.putExtra("phone", activity.dialedNumber);
			dialIntent.putExtra("phone_type", "手机");
			activity.startActivity(dialIntent);
			break;
		case R.id.group_name_bar_center:
			// Opens the app's contact picker in single-select mode with op "addHaveContact",
			// handing it the dialed number under the "mobile" extra.
			Intent dialAddIntent = new Intent(activity, SelectContactActivity.class);
			dialAddIntent.putExtra("op", "addHaveContact");
			dialAddIntent.putExtra("isSingleSelect", true);
			dialAddIntent.putExtra("mobile", activity.dialedNumber);
			activity.startActivity(dialAddIntent);
			break;

		case R.id.mainpage_search:// 发送短信
			Intent msgIntent = new Intent(activity, NewMessageActivity.class);
			msgIntent.putExtra("smsMobile", activity.dialedNumber);

			activity.startActivity(msgIntent);
			break;
		case R.id.btn_tab_filter_text:
			activity.showFilterPopup();
			break;
		}
	}
}
