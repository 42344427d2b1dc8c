/*
 * On tap, first checks for a network connection. Without one it shows a dialog asking the user to
 * turn the network on.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

class ServiceListClickListener implements View.OnClickListener
{
	final MorePageFragment fragment;
	
	
	ServiceListClickListener(MorePageFragment fragment)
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
			// Otherwise an implicit view intent opens the service list page in whichever app
			// handles web links.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.operator.example/service/phone/zq/list.html"));
			fragment.startActivity(intent);
		}
	}
}
