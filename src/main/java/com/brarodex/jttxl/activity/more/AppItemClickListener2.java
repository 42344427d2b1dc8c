/*
 * Handles a tap on one entry of an app list by reading the entry's size, version code and install
 * path from its map. It fills shared fields on the host activity (selectedIndex, selectedPackage,
 * filterText, needRefresh, waitDialog) before any download task is started with that activity. It
 * then either launches the installed app or prepares a progress dialog and starts a download.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.HashMap;

class AppItemClickListener2 implements View.OnClickListener
{
	final AppListAdapter host;
	private final HashMap appInfo;
	private final String packageName;
	private final PackageManager packageManager;
	
	AppItemClickListener2(AppListAdapter host, HashMap appInfo, String packageName,
			PackageManager packageManager)
	{
		this.host = host;
		this.appInfo = appInfo;
		this.packageName = packageName;
		this.packageManager = packageManager;
	}

	/**
	 * Converts a size given as decimal megabytes to bytes, e.g. "1.5" gives 1.5*1024*1024 =
	 * 1572864. A null or non-numeric value throws inside parseDouble and yields 0.
	 */
	private static int parseSizeBytes(String size)
	{
		try
		{
			return (int) (Double.parseDouble(size) * 1024 * 1024);
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		host.activity.selectedIndex = parseSizeBytes((String) appInfo.get("app_size"));
				
		// Unlike the size, the version code has no fallback, so a missing or non-integer value
		// throws out of onClick.
		int serverPackageVersionCode = Integer.parseInt((String) appInfo.get("app_ver_code"));
		
		host.activity.selectedPackage = (String) appInfo.get("app_installpath");
		// The text after the last slash becomes filterText, e.g. "dl/app.apk" gives "app.apk". A
		// path with no slash gives an empty string.
		int sindex = host.activity.selectedPackage.lastIndexOf("/");
		if (sindex == -1)
		{
			host.activity.filterText = "";
		}
		else
		{
			host.activity.filterText = host.activity.selectedPackage.substring(sindex + 1);
		}
		if(host.activity.isInstalled(packageName)){
			// An installed app is downloaded again only when the server's version code is greater
			// than the activity's installedVersionCode; otherwise it is launched as it is.
			if (serverPackageVersionCode > host.activity.installedVersionCode)
			{
				host.activity.needRefresh = true;
				host.activity.waitDialog = new ProgressDialog(host.activity);
				host.activity.waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				host.activity.waitDialog.setTitle("正在下载最新版本...");
				host.activity.waitDialog.setCancelable(false);
				new ApkDownloadTask(host.activity).execute(new String[]{""});
			}
			else{
				Intent it = packageManager.getLaunchIntentForPackage(packageName);
				host.activity.startActivity(it);
			}
		}
		else{
			host.activity.needRefresh = true;
			host.activity.waitDialog = new ProgressDialog(host.activity);
			host.activity.waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			host.activity.waitDialog.setTitle("正在下载...");
			host.activity.waitDialog.setCancelable(false);
			new ApkDownloadTask(host.activity).execute(new String[]{""});
		}
	}
}
