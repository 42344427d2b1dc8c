/*
 * Orders search hits by ascending weight, so lower weights come first.
 */
package com.brarodex.jttxl.activity.sms;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator5 implements Comparator
{
	final DivideGroupActivity activity;

	WeightComparator5(DivideGroupActivity divideGroupActivity)
	{
		this.activity = divideGroupActivity;
	}

	public int compare(Object o1, Object o2)
	{
		HashMap member1 = (HashMap)o1;
		HashMap member2 = (HashMap)o2;
		int i =CommonUtils.parseIntOrZero((String)member1.get("weight"));
		int j =CommonUtils.parseIntOrZero((String)member2.get("weight"));
		// For weights 3 and 105 the result is -102, so a name match sorts before an initials
		// match.
		return i - j;
	}
}
