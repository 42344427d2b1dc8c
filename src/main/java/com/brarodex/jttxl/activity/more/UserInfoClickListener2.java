/*
 * Routes clicks on the user info screen by view id. Back finishes the activity, and each contact
 * row's call or message control dials or texts the number shown on the matching button. Ids not
 * listed are ignored.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

import com.brarodex.app.jttxl.R;

class UserInfoClickListener2 implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoClickListener2(final UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back_two:
			this.activity.finish();
			break;
		// The number text and its call button share one case, so tapping either one dials the
		// mobile number.
		case R.id.mine_mobile_num_tv:
		case R.id.mine_mobile_call_ibtn:
			this.activity.callPhone(this.activity.mobileButton.getText());
			break;
		case R.id.mine_msg_ibtn:
			this.activity.sendSms(this.activity.mobileButton.getText());
			break;
		case R.id.mine_short_num_tv:
		case R.id.mine_short_call_ibtn:
			this.activity.callPhone(this.activity.shortCodeButton.getText());
			break;
		case R.id.mine_work_msg_ibtn:
			this.activity.sendSms(this.activity.shortCodeButton.getText());
			break;
		// For the second mobile and the work phone, the number text itself dials, and a separate
		// control sends the message.
		case R.id.mine_mobile2_num_tv:
			this.activity.callPhone(this.activity.mobile2Button.getText());
			break;
		case R.id.user_info_card_other_message:
			this.activity.sendSms(this.activity.mobile2Button.getText());
			break;
		case R.id.mine_work_tel_tv:
			this.activity.callPhone(this.activity.workPhoneButton.getText());
			break;
		case R.id.user_info_card_office_message:
			this.activity.sendSms(this.activity.workPhoneButton.getText());
			break;
		}
	}
}
