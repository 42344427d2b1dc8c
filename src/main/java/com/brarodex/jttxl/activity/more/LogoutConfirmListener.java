/*
 * Carries out the logout once it is confirmed. It sets the stored login flag to "0", opens the
 * login screen and finishes the current activity.
 */
package com.brarodex.jttxl.activity.more;

import android.content.DialogInterface;
import android.content.Intent;

import com.brarodex.app.jttxl.activity.home.LoginActivity;

class LogoutConfirmListener implements DialogInterface.OnClickListener{
	final LogoutClickListener parent;
	
	LogoutConfirmListener(LogoutClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		dialog.dismiss();
		// when click logout, remove login status
		parent.fragment.preferences.putString("p_login", "0");
		
		// CLEAR_TOP closes any activities above an existing login screen in the task instead of
		// stacking another one on top.
		Intent mainIntent = new Intent(parent.fragment.activity,LoginActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		parent.fragment.startActivity(mainIntent);
		parent.fragment.activity.finish();
	}
		
}
