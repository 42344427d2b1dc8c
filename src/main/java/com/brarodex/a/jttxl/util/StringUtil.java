package com.brarodex.a.jttxl.util;

import com.brarodex.app.jttxl.util.CommonUtils;

/**
 * The CRM screens' name for two of CommonUtils' helpers.
 */
public class StringUtil {

	public static String trimOrEmpty(String value) {
		return CommonUtils.trimOrEmpty(value);
	}

	public static int parseIntOrZero(String value) {
		return CommonUtils.parseIntOrZero(value);
	}
}
