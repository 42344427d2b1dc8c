package com.brarodex.app.jttxl.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Owner of the logcat writer: names the log file by day and stamps each line with the time.
 */
class LogHelper {

	public String getFileSuffix() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getLinePrefix() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

}
