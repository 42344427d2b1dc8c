/*
 * Handles taps on the card screen's buttons by switching on the clicked view's id: the send button
 * closes the activity, each of the four phone buttons calls the number shown as its own text, and
 * the action button hands off to the activity's shareVCard.
 */
package com.brarodex.jttxl.activity.entcard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class CardInfoClickListener implements View.OnClickListener {

	final CardInfoActivity activity;

	CardInfoClickListener(CardInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View btn) {
		Uri uri;
		Intent intent;
		// The cast requires every view registered with this listener to be a Button; an id not
		// listed here falls through and nothing happens.
		switch (((Button) btn).getId()) {
		case R.id.send_button_enterprise: {
			activity.finish();
			break;
		}
		case R.id.phone_1_button: {
			uri = Uri.parse("tel:" + activity.phone1Button.getText().toString());
			// ACTION_CALL places the call directly instead of opening the dialer, and Android
			// requires the CALL_PHONE permission for it.
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		}
		case R.id.phone_2_button: {
			uri = Uri.parse("tel:" + activity.phone2Button.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		}
		case R.id.phone_3_button: {
			uri = Uri.parse("tel:" + activity.phone3Button.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		}
		case R.id.phone_4_button: {
			uri = Uri.parse("tel:" + activity.phone4Button.getText().toString());
			intent = new Intent(Intent.ACTION_CALL, uri);
			activity.startActivity(intent);
			break;
		}
		case R.id.action_button: {
			activity.shareVCard();
		}
		}
	}
}
