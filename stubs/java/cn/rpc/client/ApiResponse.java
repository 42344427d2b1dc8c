/*
 * Stand-in for the RPC client library cn.rpc.client (served by no registry): the parameters and
 * the result of a call, an ordered map. JSON objects nest as ApiResponse, arrays as List.
 */
package cn.rpc.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ApiResponse extends LinkedHashMap<String, Object> {

	public boolean has(String key) {
		return containsKey(key);
	}

	/** "" when absent. */
	public String getString(String key) {
		Object value = get(key);
		return value == null ? "" : value.toString();
	}

	public String getString(String key, String def) {
		return get(key) == null ? def : getString(key);
	}

	public String getValue(String key) {
		return getString(key);
	}

	/** 0 when absent or empty. */
	public int getInt(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		String text = getString(key).trim();
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}

	/** The JSON array of objects under key; an empty list when absent. */
	@SuppressWarnings("unchecked")
	public List<ApiResponse> getList(String key) {
		Object value = get(key);
		return value instanceof List ? (List<ApiResponse>) value : new ArrayList<ApiResponse>();
	}
}
