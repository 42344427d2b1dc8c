package com.brarodex.app.jttxl.util;

import java.util.Date;

public class DateUtils {

	public static Date now() {
		return new Date();
	}

	/** The time from one date to a later one as whole {hours, minutes, seconds}, each counted on its own. */
	public static int[] getTimeDifferenceParts(Date from, Date to) {
		long seconds = (to.getTime() - from.getTime()) / 1000;
		return new int[] { (int) (seconds / 3600), (int) (seconds / 60), (int) seconds };
	}
}
