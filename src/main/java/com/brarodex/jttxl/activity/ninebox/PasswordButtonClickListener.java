/*
 * Handles the two text buttons under the pattern view on the set-password screen. One clears the
 * drawn pattern and relabels the buttons. The other saves the recorded pattern and returns result
 * code 2 to the lock settings screen.
 */
package com.brarodex.jttxl.activity.ninebox;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.util.CommonUtils;

class PasswordButtonClickListener implements View.OnClickListener {
	final SetPasswordActivity activity;

	PasswordButtonClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_set_action: {
			// Clearing firstPassword means a following confirm press is refused until another pair
			// of draws sets it again.
			activity.passwordView.reset();
			activity.firstPassword = "";
			// Prefixing an empty string turns the CharSequence label into a String before
			// trimming.
			String str = ("" + activity.actionText.getText()).trim();
			if ("下一步".equals(str)) {
				activity.actionText.setVisibility(View.VISIBLE);
				activity.confirmText.setVisibility(View.VISIBLE);
				activity.messageText.setText("请输入新密码，点“确定”保存");
				activity.actionText.setText("重新输入");
				activity.confirmText.setText("确定");
			} else if ("重新输入".equals(str)) {
			}
		}
			break;
		case R.id.txt_set_confirm:
			if (CommonUtils.isNotBlank(activity.firstPassword)) {
				activity.passwordView.setPassword(activity.firstPassword);
				Intent intent = new Intent();
				intent.setClass(activity, SetNineBoxItemActivity.class);
				// Result code 2 makes SetNineBoxItemActivity flip the stored lock flag and update
				// its toggle button.
				activity.setResult(2, intent);
				activity.finish();
			} else {
				activity.showToast("密码不能为空,请输入密码.");
				activity.messageText.setText("密码不能为空,请输入密码.");
			}
			break;
		}
	}
}
