/*
 * Pattern screen that works in one of two modes chosen in onCreate. Mode S records a new pattern
 * when the pattern view holds none; mode O asks for the stored pattern first. Drawn patterns go to
 * SetPasswordCallback, which reads and writes the package-visible fields here.
 * PasswordButtonClickListener handles the two text buttons and returns the result to
 * SetNineBoxItemActivity.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SetPasswordActivity extends BaseActivity {

	TextView messageText;
	TextView actionText;
	TextView secondaryText;
	TextView confirmText;
	LocusPassWordView passwordView;
	/**
	 * Set only once two draws have been compared; the confirm button refuses to save while it is
	 * blank.
	 */
	String firstPassword;
	private Button backButton;
	String secondPassword = "";
	/**
	 * Holds at most two draws in mode S; SetPasswordCallback empties it when a draw arrives while
	 * it is full.
	 */
	List<String> drawnPasswords = new ArrayList<String>();
	/**
	 * S for recording a new pattern, O for checking the existing one; onCreate switches it to O
	 * when a pattern exists.
	 */
	String mode = "S";

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("IMS".equals(DisplayUtils.getRomType(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentLayout(R.layout.ninebox_lock_passwordset);
		this.passwordView = ((LocusPassWordView) findViewById(R.id.mLocusPassWordView));
		this.backButton = (Button) findViewById(R.id.btn_close);
		this.actionText = ((TextView) findViewById(R.id.txt_set_action));
		this.messageText = ((TextView) findViewById(R.id.txt_set_message));
		this.confirmText = ((TextView) findViewById(R.id.txt_set_confirm));
		this.secondaryText = ((TextView) findViewById(R.id.txt_set_secondary));
		this.actionText.setVisibility(View.GONE);
		this.confirmText.setVisibility(View.GONE);
		// The action and confirm texts are shown and then hidden again, so in mode S both start
		// hidden until SetPasswordCallback reveals the confirm text after two matching draws.
		if (this.passwordView.isPasswordEmpty()) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			actionText.setVisibility(View.VISIBLE);
			confirmText.setVisibility(View.VISIBLE);
			secondaryText.setVisibility(View.GONE);
			messageText.setText("请绘制密码");
			actionText.setText("重新输入");
			actionText.setVisibility(View.GONE);
			confirmText.setText("确定");
			confirmText.setVisibility(View.GONE);
		} else {
			mode = "O";
			messageText.setText("请输入原来的密码");
		}
		passwordView.setOnCompleteListener(new SetPasswordCallback(this));
		PasswordButtonClickListener buttonListener = new PasswordButtonClickListener(
				this);
		confirmText.setOnClickListener(buttonListener);
		actionText.setOnClickListener(buttonListener);
		secondaryText.setOnClickListener(new EmptyClickListener(this));
		backButton.setOnClickListener(new FinishOnClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
