package com.brarodex.app.jttxl.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text helpers. Dates kept as text use "yyyy-MM-dd HH:mm:ss"; dates that come from the
 * servers are epoch milliseconds as text.
 */
public class TimeUtil {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The timestamp sent with each request (and hashed into its token). */
	public static String getTimestamp() {
		return now("yyyyMMddHHmmss");
	}

	public static String getCurrentTime() {
		return now(DATE_TIME);
	}

	public static String getCurrentDate() {
		return now("yyyy-MM-dd");
	}

	/** Now, to the minute, in the form parseDateTime reads. */
	public static String currentDateTime() {
		return now("yyyy-MM-dd HH:mm");
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_TIME).format(date);
	}

	public static String format(Calendar calendar) {
		return formatDate(calendar.getTime());
	}

	/** Epoch milliseconds as text, shown in the pattern; text that is no number comes back as it is. */
	public static String formatDate(String millis, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
		} catch (RuntimeException e) {
			return millis == null ? "" : millis;
		}
	}

	public static String format(String millis, String pattern) {
		return formatDate(millis, pattern);
	}

	public static String formatTime(String millis, String pattern) {
		return formatDate(millis, pattern);
	}

	/** Seconds as hours and minutes, e.g. 5400 gives "1小时30分钟". */
	public static String formatDuration(int seconds) {
		int hours = seconds / 3600;
		int minutes = seconds % 3600 / 60;
		return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
	}

	/**
	 * The time passed since a date written by formatDate(Date), as whole {days, hours, minutes,
	 * seconds}, each counted on its own. Text that is no such date counts from 1970.
	 */
	public static String[] getTimeDiff(String date) {
		long since = 0;
		try {
			since = new SimpleDateFormat(DATE_TIME).parse(date).getTime();
		} catch (ParseException e) {
			since = 0;
		}
		long seconds = (System.currentTimeMillis() - since) / 1000;
		return new String[] { String.valueOf(seconds / 86400), String.valueOf(seconds / 3600), String.valueOf(seconds / 60),
				String.valueOf(seconds) };
	}

	/** Reads a date written by format(Calendar); text that is no such date gives now. */
	public static Calendar parse(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat(DATE_TIME).parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar;
	}

	/** "yyyy-MM-dd HH:mm" as epoch milliseconds; 0 when the text is no such date. */
	public static long parseDateTime(String dateTime) {
		return parseWithPattern(dateTime, "yyyy-MM-dd HH:mm");
	}

	public static long parseWithPattern(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
