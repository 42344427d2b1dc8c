/*
 * Shows an about screen with the app version. onCreate sets the layout, forces landscape when
 * DisplayUtils reports the ROM name "IMS", then runs the init steps in a fixed order so views are
 * found before the version text is written and before listeners are attached. The navbar back
 * button, the Home key and the Back key each lead out of the screen.
 */
package com.brarodex.jttxl.activity.more;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;

/**
 * 功能：关于我们 <br/>
 */
public class AboutUSActivity extends BaseActivity {
	private Button backButton;
	private TextView versionText;

	public void initData(Bundle savedInstanceState) {
	}

	public void initSettings() {
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.navbar_back_btn);
		versionText = (TextView) findViewById(R.id.my_about_version_text);
	}

	/**
	 * 本地读取版本号
	 */
	public void showVersion() {
		// Takes element 0 of the array from UiUtils.getAppVersion and puts the 当前版本： label in
		// front of it; versionText is set by initViews, so this must run after it.
		versionText.setText("当前版本：" + UiUtils.getAppVersion(this)[0]);
	}

	public void bindListeners() {

		backButton.setOnClickListener(new AboutUsFinishListener(this));

	}

	public void onInitDone() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_more_aboutus);
		// Calling equals on the literal means a null ROM name gives false instead of throwing.
		if ("IMS".equals(DisplayUtils.getRomName(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		initSettings();
		initData(savedInstanceState);
		initViews();
		showVersion();
		bindListeners();
		onInitDone();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// finish is requested for Home and Back, but every key is still handed to super
		// afterwards, so default handling still runs.
		return super.onKeyDown(keyCode, event);
	}
}
