/*
 * Orders contact maps by their weight strings, each parsed with parseIntOrZero.
 */
package com.brarodex.app.jttxl.activity.contact;

import java.util.Comparator;
import java.util.HashMap;

import com.brarodex.app.jttxl.util.CommonUtils;

class WeightComparator implements Comparator {
	final SelectContactActivity activity;

	WeightComparator(SelectContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> ctt_a = (HashMap<String, String>) lhs;
		@SuppressWarnings("unchecked")
		HashMap<String, String> ctt_b = (HashMap<String, String>) rhs;
		// The difference is negative when lhs has the smaller weight, so smaller weights sort
		// first.
		return (CommonUtils.parseIntOrZero(ctt_a.get("weight")) - CommonUtils
				.parseIntOrZero(ctt_b.get("weight")));
	}
}
