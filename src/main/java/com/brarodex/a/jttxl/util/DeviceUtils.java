package com.brarodex.a.jttxl.util;

import android.content.Context;

import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * The group screen's name for two of DisplayUtils' helpers.
 */
public class DeviceUtils {

	public static int dipToPx(Context context, float dp) {
		return DisplayUtils.dipToPx(context, dp);
	}

	public static String getSimOperator(Context context) {
		return DisplayUtils.getDeviceType(context);
	}
}
