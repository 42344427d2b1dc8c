package com.brarodex.jttxl.activity.more;

import android.view.View;

import com.brarodex.app.jttxl.R;

class UserInfoClickListener2 implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoClickListener2(final UserInfoActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.user_info_card_back_button:
			this.activity.finish();
			break;
		case R.id.user_info_card_mobile_button:
			this.activity.callPhone(this.activity.mobileButton.getText());
			break;
		case R.id.user_info_card_mobile_message:
			this.activity.sendSms(this.activity.mobileButton.getText());
			break;
		case R.id.user_info_card_short_code_button:
			this.activity.callPhone(this.activity.shortCodeButton.getText());
			break;
		case R.id.user_info_card_short_code_message:
			this.activity.sendSms(this.activity.shortCodeButton.getText());
			break;
		case R.id.user_info_card_other_button:
			this.activity.callPhone(this.activity.otherPhoneButton.getText());
			break;
		case R.id.user_info_card_other_message:
			this.activity.sendSms(this.activity.otherPhoneButton.getText());
			break;
		case R.id.user_info_card_office_button:
			this.activity.callPhone(this.activity.workPhoneButton.getText());
			break;
		case R.id.user_info_card_office_message:
			this.activity.sendSms(this.activity.workPhoneButton.getText());
			break;
		}
	}
}
