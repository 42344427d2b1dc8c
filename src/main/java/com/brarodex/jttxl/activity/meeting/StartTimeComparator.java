/*
 * Orders meeting maps by their StartTime read as an int through CommonUtils.parseIntOrZero,
 * smallest first: for example, 5 against 9 gives -4.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

public class StartTimeComparator implements Comparator {
	final PhoneMeetingDestroyedActivity activity;

	public StartTimeComparator(PhoneMeetingDestroyedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		HashMap<String, String> u1 = (HashMap<String, String>) o1;
		HashMap<String, String> u2 = (HashMap<String, String>) o2;

		int uid1 = CommonUtils.parseIntOrZero(u1.get("StartTime"));
		int uid2 = CommonUtils.parseIntOrZero(u2.get("StartTime"));

		// Equal values give 0, and Collections.sort keeps such maps in their existing order.
		return uid1 - uid2;
	}
}
