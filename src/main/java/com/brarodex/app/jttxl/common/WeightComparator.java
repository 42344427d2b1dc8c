package com.brarodex.app.jttxl.common;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

public class WeightComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		HashMap<String, String> map1 = (HashMap<String, String>) arg0;
		HashMap<String, String> map2 = (HashMap<String, String>) arg1;
		// 进行权重排序
		int result = CommonUtils.parseIntOrZero(map1.get("weight"))
				- CommonUtils.parseIntOrZero(map2.get("weight"));

		return result;
	}

}
