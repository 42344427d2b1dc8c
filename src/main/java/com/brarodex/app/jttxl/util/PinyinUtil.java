package com.brarodex.app.jttxl.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;

/**
 * Names to pinyin for sorting and searching: py_q is the full pinyin, py_j the initials, both in
 * upper case as the phone's sort keys give them (the lists highlight upper-case letters).
 * Characters that are not Chinese are kept (upper case); white space is dropped.
 */
public class PinyinUtil {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** The pinyin of a Chinese character (the first reading of several), or null for any other character. */
	private static String toPinyin(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			return readings == null || readings.length == 0 ? null : readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	private static String convert(String text, boolean initialsOnly) {
		StringBuilder builder = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (char c : text.toCharArray()) {
			if (Character.isWhitespace(c)) {
				continue;
			}
			String pinyin = toPinyin(c);
			if (pinyin == null) {
				builder.append(Character.toUpperCase(c));
			} else {
				builder.append(initialsOnly ? pinyin.substring(0, 1) : pinyin);
			}
		}
		return builder.toString();
	}

	public static String getFullPinyin(String text) {
		return convert(text, false);
	}

	public static String getInitials(String text) {
		return convert(text, true);
	}

	/** {py_q: full pinyin, py_j: initials}. */
	public static HashMap<String, String> getPinyin(String text) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("py_q", getFullPinyin(text));
		result.put("py_j", getInitials(text));
		return result;
	}

	/**
	 * The same two keys from a contact's sort key, which on Chinese phones gives each character's
	 * pinyin before it ("ZHANG 张 SAN 三"): the words in Latin letters or digits are the pinyin.
	 * A sort key without any such word is converted from its characters.
	 */
	public static HashMap<String, String> parseSortKey(String sortKey) {
		StringBuilder full = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (String word : sortKey.trim().split("\\s+")) {
			if (word.matches("[A-Za-z0-9]+")) {
				full.append(word.toUpperCase());
				initials.append(Character.toUpperCase(word.charAt(0)));
			}
		}
		if (full.length() == 0) {
			return getPinyin(sortKey);
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("py_q", full.toString());
		result.put("py_j", initials.toString());
		return result;
	}
}
