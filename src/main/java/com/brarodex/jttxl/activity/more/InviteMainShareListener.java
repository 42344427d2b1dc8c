/*
 * Checks the network before opening the invite result screen. Without a connection it shows a
 * short toast and stays; with one it starts InviteResultActivity.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brarodex.app.jttxl.util.DisplayUtils;

class InviteMainShareListener implements View.OnClickListener {

	final InviteMainActivity activity;
	
	InviteMainShareListener(InviteMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// The check runs before the intent is built, so nothing starts while offline.
		if (!DisplayUtils.isNetworkAvailable(activity.context)) {
			Toast.makeText(activity.context, "请打开网络连接。", Toast.LENGTH_SHORT).show();

		} else {

			Intent intent = new Intent(activity, InviteResultActivity.class);

			intent.putExtra("", "");

			activity.startActivity(intent);
		}
		
	}

}
