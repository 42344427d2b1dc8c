/*
 * Handles a tap on an app-center row. It reads that row's map from activity.appList and stores the
 * install path and its last path segment on the activity. It then either launches the installed
 * app, or prepares a horizontal, non-cancelable progress dialog in activity.waitDialog and starts
 * an ApkDownloadTask. The download path runs when the package is not installed, or when the listed
 * version code is newer than activity.installedVersionCode.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class AppItemClickListener implements AdapterView.OnItemClickListener {

	final AppCenterActivity activity;

	AppItemClickListener(AppCenterActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		PackageManager pm = activity.getPackageManager();
		@SuppressWarnings("unchecked")
		HashMap<String, String> hashMap = activity.appList
				.get(position);

		// The key must match the spelling used when appList is filled, "app_packeage" as written.
		String packageName = hashMap.get("app_packeage").toString();
		// parseInt throws NumberFormatException when the stored version code is not a decimal
		// integer.
		int installCode = Integer.parseInt(hashMap.get("app_ver_code"));

		activity.selectedPackage = hashMap.get("app_installpath");
		// filterText becomes the part after the last slash. For example, "/sdcard/apps/a.apk"
		// gives "a.apk", and a path with no slash gives an empty string.
		int index = activity.selectedPackage.lastIndexOf("/");

		if (index == -1) {
			activity.filterText = "";
		} else {
			activity.filterText = activity.selectedPackage.substring(index + 1);
		}

		if (activity.isInstalled(packageName)) {
			// The comparison is strict, so an equal version code launches the installed app
			// instead of downloading.
			if (installCode > activity.installedVersionCode) {
				activity.needRefresh = true;
				// The dialog is only built and configured here and is not shown in this method; it
				// reaches the download task through activity.waitDialog.
				activity.waitDialog = new ProgressDialog(activity);
				activity.waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				activity.waitDialog.setTitle("正在下载最新版本...");
				activity.waitDialog.setCancelable(false);
				new ApkDownloadTask(activity).execute("");
			} else {
				
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				activity.startActivity(intent);
				
			}

		} else {
			
			activity.needRefresh = true;
			activity.waitDialog = new ProgressDialog(activity);
			activity.waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.waitDialog.setTitle("正在下载...");
			activity.waitDialog.setCancelable(false);
			
			new ApkDownloadTask(activity).execute("");
			
		}

	}

}
