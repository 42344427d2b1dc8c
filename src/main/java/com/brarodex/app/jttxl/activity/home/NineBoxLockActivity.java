/*
 * Shows the gesture-password lock screen. When the user finishes a pattern on LocusPassWordView,
 * NineBoxLockListener is called. The forgot-password link is hidden but keeps its click listener,
 * and the back key cannot leave the screen.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.ninebox.LocusPassWordView;
import com.brarodex.app.jttxl.common.base.BaseActivity;

public class NineBoxLockActivity extends BaseActivity {
	/**
	 * 手势密码主页面
	 * */
	LocusPassWordView lockView;
	private TextView forgotPasswordText;

	private void initViews() {
		lockView = (LocusPassWordView) findViewById(R.id.ninebox_locusPassWordView);
		forgotPasswordText = (TextView) findViewById(R.id.tx_findpsw);
		// Hidden at start; its listener is still attached in initListeners.
		forgotPasswordText.setVisibility(View.GONE);
	}

	private void initListeners() {
		lockView.setOnCompleteListener(new NineBoxLockListener(this));
		forgotPasswordText.setOnClickListener(new NineBoxSearchPwClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ninebox_lock);
		initViews();
		initListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back handling, so the lock
		// screen stays open; repeated events go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
			return false;
		else
			return super.onKeyDown(keyCode, event);
	}

}
