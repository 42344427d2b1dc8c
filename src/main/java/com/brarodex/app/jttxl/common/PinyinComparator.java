/*
 * Orders row maps by their py_q value after CommonUtils.trimOrEmpty, comparing char codes position
 * by position. When one value is a prefix of the other, the shorter comes first; for example "li"
 * sorts before "lin" because 2 - 3 = -1.
 */
package com.brarodex.app.jttxl.common;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.Comparator;
import java.util.HashMap;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {

		// Raw Comparator: both arguments must be HashMap<String, String>, or the cast throws
		// ClassCastException.
		HashMap<String, String> map1 = (HashMap<String, String>) o1;
		HashMap<String, String> map2 = (HashMap<String, String>) o2;
		
		String pq1 = CommonUtils.trimOrEmpty(map1.get("py_q"));
		String pq2 = CommonUtils.trimOrEmpty(map2.get("py_q"));
		
		int key = 0;
		// 获取最短字符串的长度
		int minSize = pq1.length() == pq2.length() ? pq1.length() : ((pq1.length()
				< pq2.length()) ? pq1.length() : pq2.length());

		for (int i = 0; i < minSize; i++) {

			// 比较字符是否一样，不一样比较ascii码
			if (pq1.charAt(i) < pq2.charAt(i)) {
				key = -1;
				break;
			} else if (pq1.charAt(i) > pq2.charAt(i)) {
				key = 1;
				break;
			}
			if (pq1.charAt(i) == pq2.charAt(i)) {// 判断此位置的字符串是否相同，若相同，继续下一个位置的字符比较

				key = 0;
			}
		}

		return key == 0 ? pq1.length() - pq2.length() : key;
	}

}
