/*
 * Small helpers for reading one string field from a JSON object text, fetching a URL through
 * HttpHelper, and escaping two URL characters.
 */
package com.brarodex.app.jttxl.common.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对URL，JSON等进行封装
 * 
 */
public class UrlJsonHelper {

	public UrlJsonHelper() {
	}

	public String getJsonField(String json, String kye) {
		// Null or empty input gives null. A parse error or a missing key gives "" with a stack
		// trace, so callers see different results for these two cases.
		if (json == null || "".equals(json)) {
			return null;
		}
		String ret = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			// JSONObject.getString also turns non-string values such as numbers into text.
			ret = jsonObject.getString(kye);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getJsonValue(String json, String key) {
		return getJsonField(json, key);
	}

	public String getString(String json, String key) {
		return getJsonField(json, key);
	}

	/** GET url，返回应答内容，失败时为空串 */
	public String get(String url) {
		return new HttpHelper().doGet(url);
	}

	public String escapeUrl(String url) {
		if (url == null || url.isEmpty()) {
			return "";
		} else {
			// The plus is escaped in the regex because "+" is a quantifier. Example: "a+b#c"
			// becomes "a%2Bb%23c".
			return url.replaceAll("#", "%23").replaceAll("\\+", "%2B");
		}
	}
}
