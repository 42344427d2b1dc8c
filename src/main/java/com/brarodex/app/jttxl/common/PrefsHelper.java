/*
 * Wraps one SharedPreferences file for typed reads and writes. Every write method takes a fresh
 * Editor from the preferences, applies a single change and commits it synchronously before
 * returning. Reads go straight to the preferences object opened in the constructor.
 */
package com.brarodex.app.jttxl.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Context context;

	public PrefsHelper() {
	}

	/**
	 * Opens the file named "jttxl_prarm_file", the same name ScanCardHelper and UserInfoStore pass
	 * explicitly.
	 */
	public PrefsHelper(Context context) {
		this(context, "jttxl_prarm_file");
	}

	public PrefsHelper(Context allContext, String prefsName) {
		this.context = allContext;
		// Logs the context and the file name at verbose level each time a helper is built.
		Log.v("context", allContext.toString());
		Log.v("name", prefsName);
		// MODE_PRIVATE keeps the file readable only by this app's user ID.
		this.prefs = this.context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	public void clear() {
		// A new Editor per call means one write never carries changes left over from another.
		this.editor = this.prefs.edit();
		this.editor.clear();
		this.editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return this.prefs.getBoolean(key, defValue);
	}

	public float getFloat(String key, float defValue) {
		return this.prefs.getFloat(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return this.prefs.getLong(key, defValue);
	}

	public String getString(String key) {
		// Returns null when the key is absent.
		return this.prefs.getString(key, null);
	}

	public String getString(String key, String defValue) {
		return this.prefs.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		this.editor = this.prefs.edit();
		this.editor.putBoolean(key, value);
		// commit() writes to disk on the calling thread and blocks until the write finishes.
		this.editor.commit();
	}

	public void putFloat(String key, float value) {
		this.editor = this.prefs.edit();
		this.editor.putFloat(key, value);
		this.editor.commit();
	}

	public void putLong(String key, long value) {
		this.editor = this.prefs.edit();
		this.editor.putLong(key, value);
		this.editor.commit();
	}

	public void putString(String key, String value) {
		this.editor = this.prefs.edit();
		this.editor.putString(key, value);
		this.editor.commit();
	}

	public void remove(String key) {
		this.editor = this.prefs.edit();
		this.editor.remove(key);
		this.editor.commit();
	}

}
