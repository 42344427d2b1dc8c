/*
 * Button handler for the login error dialog. When the message equals the outdated-version text, it
 * opens an app chooser for the server URL before dismissing. Any other message only dismisses the
 * dialog.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brarodex.app.jttxl.common.MyApplication;

class UpgradeClickListener implements android.content.DialogInterface.OnClickListener {
	final LoginHandler handler;
	private final String message;

	UpgradeClickListener(LoginHandler handler, String message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ("版本太旧，请更新到新版本！".equals(message)) {
			 final Intent intent = new Intent(Intent.ACTION_VIEW);
			 
			 // localServer holds a host without a scheme; an empty value falls back to the fixed
			 // host.
			 Uri packageUri = Uri.parse(MyApplication.localServer.length() > 0 ? "http://" + MyApplication.localServer : "http://203.0.113.10");
			 
			 intent.setData(packageUri);
			 Intent chooser = Intent.createChooser(intent, null);
			 handler.activity.startActivity(chooser);
		}
		
		dialog.dismiss();
	}
}
