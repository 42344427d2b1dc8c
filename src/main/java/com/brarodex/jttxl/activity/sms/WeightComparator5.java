package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator5 implements Comparator
{
	final DivideGroupActivity activity;

	WeightComparator5(DivideGroupActivity paramDivideGroupActivity)
	{
		this.activity = paramDivideGroupActivity;
	}

	/**
	 * Sorts by ascending weight, so name matches come first and earlier match positions rank
	 * higher. Weights are small non-negative numbers, so the subtraction cannot overflow.
	 */
	public int compare(Object paramObject1, Object paramObject2)
	{
		HashMap localHashMap1 = (HashMap)paramObject1;
		HashMap localHashMap2 = (HashMap)paramObject2;
		int i =CommonUtils.parseIntOrZero((String)localHashMap1.get("weight"));
		int j =CommonUtils.parseIntOrZero((String)localHashMap2.get("weight"));
		return i - j;
	}
}
