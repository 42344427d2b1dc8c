package com.brarodex.app.jttxl.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import java.util.HashMap;

/**
 * Screen, device and network facts.
 */
public class DisplayUtils {

	private static final String[] UNICOM_PREFIXES = { "130", "131", "132", "145", "146", "155", "156", "166", "167", "171",
			"175", "176", "185", "186", "196" };
	private static final String[] TELECOM_PREFIXES = { "133", "149", "153", "173", "174", "177", "180", "181", "189", "190",
			"191", "193", "199" };

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float dpToPx(Context context) {
		return getDensity(context);
	}

	/** dp to pixels, rounded. */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** The device model; an "IMS" terminal reports "IMS" and gets landscape screens. */
	public static String getDeviceType(Context context) {
		return Build.MODEL;
	}

	public static String getClientType(Context context) {
		return getDeviceType(context);
	}

	public static String getDeviceModel(Context context) {
		return getDeviceType(context);
	}

	public static String getNetworkType(Context context) {
		return getDeviceType(context);
	}

	public static String getPhoneType(Context context) {
		return getDeviceType(context);
	}

	public static String getPlatformType(Context context) {
		return getDeviceType(context);
	}

	public static String getRomName(Context context) {
		return getDeviceType(context);
	}

	public static String getRomType(Context context) {
		return getDeviceType(context);
	}

	public static String getTerminalType(Context context) {
		return getDeviceType(context);
	}

	public static String getWindowStyle(Context context) {
		return getDeviceType(context);
	}

	/**
	 * The placeholder picture of the number's carrier (China Mobile, Unicom or Telecom); -1 when the
	 * number is of none of them.
	 */
	public static int getAvatarResId(Context context, String mobile) {
		if (mobile == null) {
			return -1;
		}
		if (CommonUtils.isChinaMobilePrefix(mobile)) {
			return R.drawable.cn_mobile;
		}
		if (startsWithAny(mobile, UNICOM_PREFIXES)) {
			return R.drawable.cn_unicom;
		}
		if (startsWithAny(mobile, TELECOM_PREFIXES)) {
			return R.drawable.cn_telecom;
		}
		return -1;
	}

	private static boolean startsWithAny(String value, String[] prefixes) {
		for (String prefix : prefixes) {
			if (value.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	public static int findAvatarResource(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int getCarrierIcon(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int getContactIconRes(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int getMobileAvatarRes(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int getMobileAvatarResource(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int getPhoneIconRes(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int getPhotoResource(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	public static int resolveIconRes(Context context, String mobile) {
		return getAvatarResId(context, mobile);
	}

	/**
	 * deviceId, simSerialNumber, manufacturer, model, sdk, release, simoperatorname, networkType.
	 * Values the phone does not give (no permission, no SIM) are null.
	 */
	public static HashMap<String, String> getDeviceInfo(Context context) {
		HashMap<String, String> info = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		info.put("deviceId", getPhoneId(context));
		String simSerialNumber = null;
		String simOperatorName = null;
		if (tm != null) {
			try {
				simSerialNumber = tm.getSimSerialNumber();
			} catch (SecurityException e) {
				simSerialNumber = null;
			}
			simOperatorName = tm.getSimOperatorName();
		}
		info.put("simSerialNumber", simSerialNumber);
		info.put("manufacturer", Build.MANUFACTURER);
		info.put("model", Build.MODEL);
		info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		info.put("release", Build.VERSION.RELEASE);
		info.put("simoperatorname", simOperatorName);
		NetworkInfo network = getActiveNetwork(context);
		info.put("networkType", network == null ? "" : network.getTypeName());
		return info;
	}

	/** The phone's IMEI; null when the phone does not give it. */
	public static String getPhoneId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** The mobile of the user who logged in last; "" when nobody has. */
	public static String getSavedMobile(Context context) {
		User user = UserInfoStore.getUser(context);
		return user == null ? "" : CommonUtils.nullToEmpty(user.getMobile());
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getSysVersion(Context context) {
		return getVersionName(context);
	}

	public static String getSystemVersion(Context context) {
		return getVersionName(context);
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo network = getActiveNetwork(context);
		return network != null && network.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** Whether a usable SIM card is in. */
	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** Whether the phone is in flight mode, where no SMS can go out. */
	public static boolean isFetionMode(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
