/*
 * Orders member rows by py_q, character by character, using raw char values.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class PinyinComparator2 implements Comparator {

	final SelectByUserDefinedGroupTxlActivity activity;

	PinyinComparator2(SelectByUserDefinedGroupTxlActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		HashMap user1 = (HashMap) o1;
		HashMap user2 = (HashMap) o2;
		String pinyin1 = CommonUtils.trimOrEmpty((String) user1.get("py_q"));
		String pinyin2 = CommonUtils.trimOrEmpty((String) user2.get("py_q"));

		int i = 0;
		int j = pinyin1.length();
		int k = pinyin2.length();
		for (;;) {
			// When one string runs out, the length difference decides, so a prefix sorts first.
			// For example, "LI" against "LIU" reaches i = 2 and returns 2 - 3 = -1; equal strings
			// return 0.
			if ((j == i) || (k == i)) {
				return j - k;
			} else if (pinyin1.charAt(i) < pinyin2.charAt(i)) {
				return -1;
			} else if (pinyin1.charAt(i) > pinyin2.charAt(i)) {
				return 1;
			} else if (pinyin1.charAt(i) == pinyin2.charAt(i)) {
				i++;
			}
		}
	}

}
