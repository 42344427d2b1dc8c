/*
 * Opens the message composer prefilled with the card's name and mobile number when the
 * share-by-SMS entry is chosen.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;

import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

class ShareBySmsListener implements OnItemSelectListener {

	final CrmCardInfoActivity activity;

	ShareBySmsListener(CrmCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int position, String value, Object tag) {
		// The body is the name, a space, then the mobile number; any other entry does nothing.
		if ("通过短信分享".equals(value)) {
			Intent intent = new Intent(activity,
					NewMessageActivity.class);
			intent.putExtra("smsBody", activity.nameText.getText().toString()
					+ " " + activity.mobileButton.getText().toString());
			activity.startActivity(intent);
		}
	}

}
