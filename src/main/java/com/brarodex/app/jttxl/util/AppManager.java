package com.brarodex.app.jttxl.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed and running applications.
 */
public class AppManager {

	/** The installed packages that are not part of the system. */
	public static List<PackageInfo> getInstalledNonSystemPackages(Context context) {
		List<PackageInfo> result = new ArrayList<PackageInfo>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				result.add(info);
			}
		}
		return result;
	}

	/** Ends the background processes of the other applications, to free memory for the call screen. */
	public static void killBackgroundApps(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE && process.pkgList != null) {
				for (String pkg : process.pkgList) {
					if (!pkg.equals(context.getPackageName())) {
						am.killBackgroundProcesses(pkg);
					}
				}
			}
		}
	}
}
