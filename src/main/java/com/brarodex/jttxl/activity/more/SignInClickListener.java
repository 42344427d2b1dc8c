/*
 * Opens the sign-in screen only when the network is available. Otherwise it shows a dialog asking
 * the user to enable the connection and stays where it is.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.view.View;

import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

class SignInClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	SignInClickListener(MorePageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		if (!DisplayUtils.isNetworkAvailable(fragment.context))
		{
			MessageDialog.create2(fragment.activity).setTitle("提示")
					.setMessage("请打开网络连接！").show();
		}
		else
		{
			Intent intent = new Intent(fragment.context, SignInMainActivity.class);
			fragment.startActivity(intent);
		}
	}
}
