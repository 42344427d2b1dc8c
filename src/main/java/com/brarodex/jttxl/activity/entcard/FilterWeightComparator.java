/*
 * Orders member maps by descending weight (b minus f), so a name hit worth 1000000 sorts before an
 * initials hit worth 9900; a missing weight counts as 0.
 */
package com.brarodex.jttxl.activity.entcard;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class FilterWeightComparator implements Comparator
{
	final ContactListAdapter adapter;
	
	FilterWeightComparator(ContactListAdapter cla)
	{
		adapter = cla;
	}

	@Override
	public int compare(Object foo, Object bar)
	{
		HashMap<String, String> fmap = (HashMap<String, String>) foo;
		HashMap<String, String> bmap = (HashMap<String, String>) bar;
		
		return CommonUtils.parseIntOrZero(bmap.get("weight")) - CommonUtils.parseIntOrZero(fmap.get("weight"));
	}
}
