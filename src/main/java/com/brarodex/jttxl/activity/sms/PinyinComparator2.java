package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders by py_q one char at a time, by char value, so case matters. When one string is a prefix
 * of the other, the shorter comes first: "LI" vs "LIU" returns 2 - 3 = -1.
 */
class PinyinComparator2 implements Comparator {

	final SelectByUserDefinedGroupTxlActivity activity;

	PinyinComparator2(SelectByUserDefinedGroupTxlActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		HashMap user1 = (HashMap) arg0;
		HashMap user2 = (HashMap) arg1;
		String str1 = CommonUtils.trimOrEmpty((String) user1.get("py_q"));
		String str2 = CommonUtils.trimOrEmpty((String) user2.get("py_q"));

		int i = 0;
		int j = str1.length();
		int k = str2.length();
		for (;;) {
			// Checked first so charAt never reads past the shorter string. Equal strings return 0.
			if ((j == i) || (k == i)) {
				return j - k;
			} else if (str1.charAt(i) < str2.charAt(i)) {
				return -1;
			} else if (str1.charAt(i) > str2.charAt(i)) {
				return 1;
			} else if (str1.charAt(i) == str2.charAt(i)) {
				i++;
			}
		}
	}

}
