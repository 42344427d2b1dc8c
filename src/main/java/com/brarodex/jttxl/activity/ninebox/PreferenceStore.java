package com.brarodex.jttxl.activity.ninebox;

import android.content.Context;

import com.brarodex.app.jttxl.common.PrefsHelper;

/**
 * Static access to the app's preferences file "jttxl_prarm_file" (the one PrefsHelper and
 * start-up read) for the pattern-lock keys. MyApplication initialises it.
 */
public class PreferenceStore {

	private static PrefsHelper prefs;

	public static void init(Context context) {
		prefs = new PrefsHelper(context.getApplicationContext());
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs.putString(key, value);
	}
}
