/*
 * Main-thread side of the login flow. LoginInitThread posts numeric codes here and each branch
 * acts on LoginActivity: 0 updates the progress text, 1 closes the progress dialog and shows an
 * error dialog, 2 and 3 open the main or guide page and then finish the login screen, and 4 and 5
 * both start a ConfigLoadTask.
 */
package com.brarodex.app.jttxl.activity.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 显示初始化进度信息
		if (msg.what == 0) {
			activity.progressDialog.setMessage((String) msg.obj);
			activity.progressDialog.setCancelable(false);
		}
		// 显示错误提示
		else if (msg.what == 1) {
			// 隐藏进度条
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			
			final String message = (String) msg.obj;
			
			// The message travels with the button listener, which compares it to decide whether to
			// open the upgrade page.
			AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("提示")
					.setMessage(message).setNeutralButton("确定", new UpgradeClickListener(this, message))
					.show();
		}
		else if (msg.what == 2) {// 显示主页面
			Intent intent = new Intent(activity, MainPageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			// 隐藏进度条
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			// 关闭登录界面
			activity.finish();
		}
		else if (msg.what == 3) {// 显示引导页面
			// At this point mobileNumber holds the version-code string set by LoginInitThread, so
			// the guide is recorded as shown for this version and is skipped until the version
			// changes.
			activity.prefs.putString("p_is_showguide", activity.mobileNumber);
			Intent intent = new Intent(activity, GuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			// 隐藏进度条
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			// 关闭登录界面
			activity.finish();
		}
		else if (msg.what == 4) {
			new ConfigLoadTask(activity).execute(new String[0]);
		}	
		else if (msg.what == 5) {
			new ConfigLoadTask(activity).execute(new String[0]);
		}
	}
}
