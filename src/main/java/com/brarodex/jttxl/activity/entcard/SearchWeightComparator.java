/*
 * Orders card maps by ascending weight (f minus b), the reverse of FilterWeightComparator. With
 * CardSearchTask's weights, a name hit at 0 sorts before an initials hit at 100, and a missing
 * weight counts as 0.
 */
package com.brarodex.jttxl.activity.entcard;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

class SearchWeightComparator implements Comparator
{
	final SelectByGroupTxlActivity activity;
	
	SearchWeightComparator(SelectByGroupTxlActivity sbgta)
	{
		activity = sbgta;
	}

	public int compare(Object foo, Object bar)
	{
		HashMap<String, String> fmap = (HashMap<String, String>) foo;
		HashMap<String, String> bmap = (HashMap<String, String>) bar;
		
		return CommonUtils.parseIntOrZero(fmap.get("weight")) - CommonUtils.parseIntOrZero(bmap.get("weight"));
	}
}
