/*
 * Settings screen for the pattern lock, which keeps an open or closed flag in PreferenceStore
 * under ConstKeys.lockKeys[0]. The toggle button opens SetPasswordActivity. When that screen
 * returns code 2 (new pattern confirmed) or 4 (old pattern verified), onActivityResult flips the
 * flag and updates the button image and the reset entry. The reset entry opens
 * ReSetPasswordActivity, whose code 10 only shows a toast. onCreate runs its init steps in a fixed
 * order because the listeners and refreshState use views found in initViews.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.ConstKeys;
import com.brarodex.app.jttxl.util.DisplayUtils;

public class SetNineBoxItemActivity extends BaseActivity {

	private Button toggleButton;
	private Button cancelButton;
	private TextView statusText;
	private TextView resetText;
	private View resetArea;

	/**
	 * A missing key reads as closed, so the first toggle opens the lock. Closing also writes
	 * closed to lockKeys[2]; opening leaves that key untouched.
	 */
	private void toggleLockState() {
		if ("closed".equals(PreferenceStore.getString(ConstKeys.lockKeys[0],
				"closed"))) {
			PreferenceStore.putString(ConstKeys.lockKeys[0], "open");
		} else {
			PreferenceStore.putString(ConstKeys.lockKeys[0], "closed");
			PreferenceStore.putString(ConstKeys.lockKeys[2], "closed");
		}
	}

	/**
	 * Both branches start SetPasswordActivity and differ only in request code, 1 when open and 3
	 * when closed; onActivityResult never reads it.
	 */
	final void openPasswordSetting() {
		if ("open".equals(PreferenceStore.getString(ConstKeys.lockKeys[0],
				"closed"))) {
			Intent passwordIntent = new Intent(SetNineBoxItemActivity.this,
					SetPasswordActivity.class);
			startActivityForResult(passwordIntent, 1);
		} else {
			Intent passwordIntent = new Intent(SetNineBoxItemActivity.this,
					SetPasswordActivity.class);
			startActivityForResult(passwordIntent, 3);
		}
	}

	/**
	 * Runs right after a toggle: shows the success toast whenever the flag now reads open, and
	 * shows or hides the reset entry to match.
	 */
	private void refreshVisibility() {
		if ("open".equals(PreferenceStore.getString(ConstKeys.lockKeys[0],
				"closed"))) {
			Toast.makeText(SetNineBoxItemActivity.this, "密码绘制成功", Toast.LENGTH_SHORT).show();
			resetText.setVisibility(View.VISIBLE);
			resetArea.setVisibility(View.VISIBLE);
		} else {
			resetText.setVisibility(View.GONE);
			resetArea.setVisibility(View.GONE);
		}

	}

	public void initData(Bundle savedInstanceState) {

	}

	public void initParams() {

	}

	public void initViews() {
		statusText = (TextView) findViewById(R.id.ninebox_status_title);
		toggleButton = (Button) findViewById(R.id.button1);
		toggleButton.setOnClickListener(new OpenPasswordClickListener(this));
		cancelButton = (Button) findViewById(R.id.btn_close);
		resetText = (TextView) findViewById(R.id.ninebox_forget_reset);
		resetArea = findViewById(R.id.ninebox_forget_reset_area);
		resetArea.setVisibility(View.GONE);
	}

	public void initOthers() {

	}

	public void initListeners() {
		cancelButton.setOnClickListener(new CancelClickListener(this));
		resetText.setOnClickListener(new StartResetClickListener(this));
	}

	/**
	 * Matches the button image and the reset entry to the stored flag; it must run after initViews
	 * has found those views.
	 */
	public void refreshState() {
		if ("open".equals(PreferenceStore.getString(ConstKeys.lockKeys[0],
				"closed"))) {
			toggleButton.setBackgroundResource(R.drawable.ninebox_pw_open);
			resetText.setVisibility(View.VISIBLE);
			resetArea.setVisibility(View.VISIBLE);
		} else {
			toggleButton.setBackgroundResource(R.drawable.ninebox_pw_close);
			resetText.setVisibility(View.GONE);
			resetArea.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回密码模式
		if (resultCode == 2 || resultCode == 4) {
			// The image is picked before toggleLockState runs, so open here means showing the
			// closed image, because the flag is about to flip. requestCode is not checked, so any
			// child screen returning 2 or 4 triggers this.
			if ("open".equals(PreferenceStore.getString(ConstKeys.lockKeys[0],
					"closed"))) {
				toggleButton.setBackgroundResource(R.drawable.ninebox_pw_close);
			} else {
				toggleButton.setBackgroundResource(R.drawable.ninebox_pw_open);
			}
			toggleLockState();
			refreshVisibility();

		}
		// Code 10 comes from the reset screen's save button and leaves the lock flag as it is.
		if (resultCode == 10) {
			Toast.makeText(this, "密码修改成功,请记住密码!", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On ROMs reported as IMS the screen is fixed to landscape before the layout is set.
		if ("IMS".equals(DisplayUtils.getRomType(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentLayout(R.layout.ninebox_lock_item);
		initParams();
		initData(savedInstanceState);
		initViews();
		initOthers();
		initListeners();
		refreshState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home and back both finish the screen, and the key event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
