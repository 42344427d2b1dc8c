package com.brarodex.app.jttxl.activity.backup;

import java.util.ArrayList;

/**
 * Splits vCard text on a separator. A separator escaped with a backslash stays in its part, and
 * empty parts are kept, so "a;;" gives "a", "" and "".
 */
class StringSplitter {

	static String[] split(String text, String separator) {
		ArrayList<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\\') {
				i++;
			} else if (text.startsWith(separator, i)) {
				parts.add(text.substring(start, i));
				start = i + separator.length();
				i = start - 1;
			}
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
