/*
 * Handles the remind-later button of the update prompt. It saves the current time as the last
 * check date, which the update handler compares against a three-day window. It then tells the user
 * how to update manually.
 */
package com.brarodex.jttxl.activity.more;

import android.view.View;

import com.brarodex.app.jttxl.widget.MessageDialog;

class RemindLaterClickListener implements View.OnClickListener
{
	final SysUpdateHandler handler;
	
	RemindLaterClickListener(SysUpdateHandler handler)
	{
		this.handler = handler;
	}

	public void onClick(View v)
	{
		// less than three days not remind again
		handler.thread.fragment.preferences.putLong("p_check_sys_ver_date", System.currentTimeMillis());
		MessageDialog.create2(handler.thread.fragment.activity)
				.setTitle("提示")
				.setMessage("该版本3天内将不再提醒，如需更新请在[更多]>>[检查更新]手动更新。").show();
	}
}
