/*
 * On tap, shows a confirm dialog that cannot be cancelled. Only the positive button acts, through
 * a LogoutConfirmListener that reaches the fragment via this listener; the negative button just
 * closes the dialog.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener which asks the user to confirm logging out.
 * 
 */
class LogoutClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	LogoutClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		new AlertDialog.Builder(fragment.activity).setTitle("提示")
			.setMessage("是否退出登录?")
			.setCancelable(false).setPositiveButton("确定", new LogoutConfirmListener(this))
			.setNegativeButton("取消", null).show();
	}
}
