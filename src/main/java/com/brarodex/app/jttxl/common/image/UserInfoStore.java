/*
 * Saves and loads the current User as Gson JSON under one key in the shared preferences file. A
 * missing or empty value loads as null.
 */
package com.brarodex.app.jttxl.common.image;

import android.content.Context;

import com.google.gson.Gson;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.model.User;

public class UserInfoStore {

	public static User getUser(Context context) {
		User user = null;
		PrefsHelper prefs = new PrefsHelper(context, "jttxl_prarm_file");
		Gson gson = new Gson();
		String user_json = prefs.getString("p_user_info");
		if (user_json != null && user_json.length() > 0) {
			// Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here.
			user = gson.fromJson(user_json, User.class);
		}
		return user;
	}
	
	public static void saveUser(Context context, User user){
		PrefsHelper prefs = new PrefsHelper(context, "jttxl_prarm_file");
		Gson gson = new Gson();
		// Overwrites any earlier user and commits synchronously through PrefsHelper.
		prefs.putString("p_user_info", gson.toJson(user));
	}

}
