/*
 * Orders meeting maps by their StartTime strings, taken through CommonUtils.trimOrEmpty and
 * compared character by character.
 */
package com.brarodex.jttxl.activity.meeting;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

public class StartTimeStringComparator implements Comparator {
	final PhoneMeetingActivity activity;

	public StartTimeStringComparator(PhoneMeetingActivity activity) {
        this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		HashMap<String, String> u1 = (HashMap<String, String>) o1;
		HashMap<String, String> u2 = (HashMap<String, String>) o2;
		String uid1 = CommonUtils.trimOrEmpty(u1.get("StartTime"));
		String uid2 = CommonUtils.trimOrEmpty(u2.get("StartTime"));
		int len1 = uid1.length();
		int len2 = uid2.length();

		// The first differing character decides the result with -1 or 1, so "0930" sorts before
		// "1000". When one string is a prefix of the other, the length difference decides, so "12"
		// against "123" gives -1, and equal strings give 0.
		for (int i = 0; true; i++) {
			if (len1 == i || len2 == i) {
				return len1 - len2;
			}
			if (uid1.charAt(i) < uid2.charAt(i)) {
				return -1;
			}
			if (uid1.charAt(i) > uid2.charAt(i)) {
				return 1;
			}
		}

	}
}
