/*
 * Orders row maps by their "weight" value, parsed as an int and ascending, so lower weights sort
 * first.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class WeightComparator3 implements Comparator
{
	final MyVisitFragment fragment;
	
	WeightComparator3(MyVisitFragment r_MyVisitFragment)
	{
		fragment = r_MyVisitFragment;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public int compare(Object a, Object b)
	{
		HashMap<String, String> mapA = (HashMap<String, String>) a;
		HashMap<String, String> mapB = (HashMap<String, String>) b;
		
		int weightA = CommonUtils.parseIntOrZero(mapA.get("weight"));
		int weightB = CommonUtils.parseIntOrZero(mapB.get("weight"));
		
		// Example: weights "3" and "200" give -197, so the row with weight 3 comes first.
		return weightA - weightB;
	}
}
