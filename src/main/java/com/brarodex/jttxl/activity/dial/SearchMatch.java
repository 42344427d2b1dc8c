/*
 * Holds one row's filter hit: its row map, the matched text, the kind (1 initials, 2 full pinyin,
 * 3 number) and the sort key.
 */
package com.brarodex.jttxl.activity.dial;

import java.util.HashMap;

final class SearchMatch {
	public int matchType;
	public String matchText;
	public int sortKey;
	public HashMap<String, String> item;
	final DialListAdapter adapter;

	SearchMatch(DialListAdapter dialListAdapter) {
		adapter = dialListAdapter;
		matchType = 0;
		matchText = "";
		sortKey = -1;
		item = null;
	}
}
