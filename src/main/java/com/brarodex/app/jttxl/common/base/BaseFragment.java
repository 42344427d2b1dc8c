package com.brarodex.app.jttxl.common.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.brarodex.app.jttxl.common.PrefsHelper;

/**
 * Base of the main page's fragments: the hosting BaseActivity, its context and the shared
 * preferences, set when the fragment is attached.
 */
public class BaseFragment extends Fragment {

	public BaseActivity activity, hostActivity;
	public Context context, appContext;
	public PrefsHelper preferences;
	public String tag = getClass().getSimpleName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = this.hostActivity = (BaseActivity) activity;
		this.context = this.appContext = activity;
		this.preferences = new PrefsHelper(activity);
	}

}
