/*
 * Orders SearchMatch entries by ascending sortKey, so the match kinds the filter ranks lower come
 * first.
 */
package com.brarodex.jttxl.activity.dial;

import java.util.Comparator;

class MatchComparator implements Comparator {
	final DialListAdapter adapter;

	MatchComparator(DialListAdapter d) {
		adapter = d;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		SearchMatch item1 = (SearchMatch) lhs;
		SearchMatch item2 = (SearchMatch) rhs;
		// The small keys the filter assigns keep this subtraction from overflowing.
		return item1.sortKey - item2.sortKey;
	}

}
