/*
 * Common base for activities. In onCreate it sets several alias fields for the activity, its
 * context, its start intent and a preferences helper on the default file. It also toggles two
 * static flags on MyApplication around the pause and resume lifecycle.
 */
package com.brarodex.app.jttxl.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.PrefsHelper;

public abstract class BaseActivity extends AbActivity {

	/**
	 * All of these stay null until onCreate runs, so subclasses may use them only after calling
	 * super.onCreate.
	 */
	public BaseActivity activity, thisActivity, baseActivity, hostActivity, currentActivity;
	public Context context, appContext;
	public PrefsHelper prefs, preferences;
	protected Intent intent, startIntent, launchIntent;

	@Override
	protected void onPause() {
		MyApplication.debugMode = false;
		// When the network is down at pause, releaseMode is set to true. Nothing here sets it back
		// to false.
		if (!DisplayUtils.isNetworkConnected(context)) {
			MyApplication.releaseMode = true;
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = thisActivity = baseActivity = hostActivity = currentActivity = this;
		context = appContext = this;
		intent = startIntent = launchIntent = getIntent();
		// Opens the default preferences file through PrefsHelper(Context).
		prefs = preferences = new PrefsHelper(context);
	}

	@Override
	protected void onResume() {
		MyApplication.debugMode = true;
		super.onResume();
	}

}
