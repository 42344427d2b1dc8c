/*
 * Orders string-keyed maps by their "weight" entry, parsed as an int, ascending, so lower weights
 * sort first.
 */
package com.brarodex.app.jttxl.common;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

public class WeightComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		// Raw Comparator: any element that is not a HashMap fails here with a ClassCastException.
		HashMap<String, String> leftMap = (HashMap<String, String>) lhs;
		HashMap<String, String> rightMap = (HashMap<String, String>) rhs;
		// 进行权重排序
		return CommonUtils.parseIntOrZero(leftMap.get("weight"))
				- CommonUtils.parseIntOrZero(rightMap.get("weight"));
	}

}
