/*
 * Orders row maps in ascending order of their weight entry, with each value parsed by
 * CommonUtils.parseIntOrZero.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator2 implements Comparator {

	final ColleagueVisitFragment fragment;

	WeightComparator2(ColleagueVisitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object o1, Object o2) {
		HashMap<String, String> map1 = (HashMap<String, String>) o1;
		HashMap<String, String> map2 = (HashMap<String, String>) o2;

		int weight1 = CommonUtils.parseIntOrZero(map1.get("weight"));
		int weight2 = CommonUtils.parseIntOrZero(map2.get("weight"));

		// Weights 3 and 102 give -99, so the row weighted 3 sorts first.
		return weight1 - weight2;
	}

}
