package com.brarodex.app.jttxl.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Text and number helpers shared by the screens.
 */
public class CommonUtils {

	/** China Mobile's mobile number segments (first three digits). */
	private static final String[] CHINA_MOBILE_PREFIXES = { "134", "135", "136", "137", "138", "139", "147", "148", "150",
			"151", "152", "157", "158", "159", "172", "178", "182", "183", "184", "187", "188", "195", "197", "198" };

	/** null becomes "", anything else is trimmed. */
	public static String trimOrEmpty(String value) {
		return value == null ? "" : value.trim();
	}

	/** null becomes "", anything else is kept as it is. */
	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String safeString(String value) {
		return nullToEmpty(value);
	}

	public static String toSafeString(String value) {
		return nullToEmpty(value);
	}

	/** The trimmed text as an int; 0 when it is null, empty or not a number. */
	public static int parseIntOrZero(String value) {
		try {
			return Integer.parseInt(trimOrEmpty(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int toInt(String value) {
		return parseIntOrZero(value);
	}

	/** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
	public static boolean isMobileNumber(String value) {
		return value != null && value.matches("1[3-9]\\d{9}");
	}

	/** A fixed-line number: an optional area code (0 and 2 or 3 digits, optional dash), then 7 or 8 digits. */
	public static boolean isPhoneNumber(String value) {
		return value != null && value.matches("(0\\d{2,3}-?)?\\d{7,8}");
	}

	/** Whether the number starts with one of China Mobile's segments. */
	public static boolean isChinaMobilePrefix(String value) {
		if (value == null) {
			return false;
		}
		for (String prefix : CHINA_MOBILE_PREFIXES) {
			if (value.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/** Not null and not only white space. */
	public static boolean isNotBlank(String value) {
		return trimOrEmpty(value).length() > 0;
	}

	/** Not null and not "". */
	public static boolean isNotEmpty(String value) {
		return value != null && value.length() > 0;
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
