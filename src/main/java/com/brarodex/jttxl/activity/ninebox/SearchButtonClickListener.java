/*
 * Routes the three buttons of the forgotten-pattern screen: requesting an SMS code, submitting the
 * reset and cancelling.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;

import com.brarodex.app.jttxl.R;

class SearchButtonClickListener implements View.OnClickListener {
	final SearchNineBoxPwActivity activity;

	SearchButtonClickListener(SearchNineBoxPwActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The cast requires every view registered here to be a Button; any other view throws
		// ClassCastException before the switch.
		switch (((Button) view).getId()) {
		case R.id.getcodebutton:
			boolean isPhoneNumber = activity.checkMobile();
			if (isPhoneNumber) {
				activity.sendVerifyCode();
			}
			break;
		case R.id.savebutton:
			boolean isPhoneNumberRight = activity.checkMobile();
			// The && short-circuits, so the code check runs only when the number is valid.
			if (isPhoneNumberRight && activity.checkVerifyCode()) {
				// The progress dialog exists before the worker starts, so the handler can cancel
				// it when the result message arrives.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage("正在重置中，请稍候...");
				activity.progressDialog.show();
				new NetworkCheckThread(this.activity).start();
			}
			break;
		case R.id.cancelbutton:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
