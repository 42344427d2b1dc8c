/*
 * Dispatches clicks on the card-detail screen by view id: the menu and back buttons, phone numbers
 * that place a call, SMS buttons that open the message composer, an email button and a web button.
 * Each contact action reads its number or address straight from the text of its button on the
 * activity, so what is dialled or written to is exactly what is displayed.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

class CrmCardInfoClickListener implements View.OnClickListener {

	final CrmCardInfoActivity activity;

	CrmCardInfoClickListener(CrmCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views whose id matches no case are ignored.
		switch (v.getId()) {
		case R.id.moreButton:
			activity.showMoreMenu();
			break;
		case R.id.backButton:
			activity.finish();
			break;
		// Both ids dial the text of mobileButton, and ACTION_CALL places the call directly rather
		// than opening the dialler.
		case R.id.mobileButton: // 拨打电话
		case R.id.mobileCallButton:
			Uri uri = Uri.parse("tel:"
					+ activity.mobileButton.getText().toString());
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		case R.id.mobile2Button: // 拨打电话
			uri = Uri.parse("tel:"
					+ activity.mobile2Button.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		case R.id.workPhoneButton: // 拨打电话
			uri = Uri.parse("tel:"
					+ activity.workPhoneButton.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		case R.id.workPhone2Button: // 拨打电话
			uri = Uri.parse("tel:"
					+ activity.workPhone2Button.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		case R.id.faxButton: // 拨打电话
			uri = Uri.parse("tel:" + activity.faxButton.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		// The composer receives the number under the smsMobile extra; the second SMS button does
		// the same with the text of mobile2Button.
		case R.id.mobileSmsButton:
			intent = new Intent(activity,
					NewMessageActivity.class);
			intent.putExtra("smsMobile", activity.mobileButton.getText()
					.toString());
			activity.startActivity(intent);
			break;
		case R.id.mobileSms2Button:
			intent = new Intent(activity,
					NewMessageActivity.class);
			intent.putExtra("smsMobile", activity.mobile2Button.getText()
					.toString());
			activity.startActivity(intent);
			break;
		case R.id.emailButton: // 电子邮件
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
					+ activity.emailButton.getText().toString()));
			activity.startActivity(intent);
			break;
		case R.id.webButton: // 网址
			String site = activity.webButton.getText().toString();
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site.contains("://") ? site
					: "http://" + site));
			activity.startActivity(intent);
			break;
		}
	}

}
