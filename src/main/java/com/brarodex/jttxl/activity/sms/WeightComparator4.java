/*
 * Sorts filter hits by ascending weight, the tier score MemberFilterTask stores on each row as a
 * string.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator4 implements Comparator {

	final SelectByUserDefinedGroupTxlActivity activity;

	WeightComparator4(SelectByUserDefinedGroupTxlActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		HashMap user1 = (HashMap) o1;
		HashMap user2 = (HashMap) o2;
		String weight1 = (String) user1
				.get("weight");
		String weight2 = (String) user2
				.get("weight");
		// For example, weights "3" and "105" give -102, so a name hit comes before a py_j hit.
		return CommonUtils.parseIntOrZero(weight1)
				- CommonUtils.parseIntOrZero(weight2);
	}

}
