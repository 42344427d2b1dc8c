package com.brarodex.app.jttxl.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.PrefsHelper;

public abstract class BaseActivity extends AbActivity {

	public BaseActivity activity;
	public Context context;
	public PrefsHelper prefs;
	protected Intent intent;

	@Override
	protected void onPause() {
		MyApplication.debugMode = false;
		if (!DisplayUtils.isNetworkConnected(context)) {
			MyApplication.releaseMode = true;
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		intent = getIntent();
		prefs = new PrefsHelper(context);
	}

	@Override
	protected void onResume() {
		MyApplication.debugMode = true;
		super.onResume();
	}

}
