package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Ascending weight: name hits first, then initials, full pinyin and number.
 */
class WeightComparator4 implements Comparator {

	final SelectByUserDefinedGroupTxlActivity activity;

	WeightComparator4(SelectByUserDefinedGroupTxlActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		HashMap user1 = (HashMap) arg0;
		HashMap user2 = (HashMap) arg1;
		String str1 = (String) user1
				.get("weight");
		String str2 = (String) user2
				.get("weight");
		// A missing weight is passed on as null to parseIntOrZero.
		return CommonUtils.parseIntOrZero(str1)
				- CommonUtils.parseIntOrZero(str2);
	}

}
