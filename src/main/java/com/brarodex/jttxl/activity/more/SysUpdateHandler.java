/*
 * Receives the update-check result, closes the fragment's progress dialog if it is showing, and
 * acts on the server's return code. Code "1" means the app is current. Code "0" means an update
 * exists and turns the version label red. A manual check shows a toast when the app is current and
 * opens the update screen directly. An automatic check prompts only when the version differs from
 * p_notice_ver and the last remind-later is more than three days old.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.rpc.client.ApiResponse;

import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.Map;

class SysUpdateHandler extends Handler
{
	final SysUpdateCheckThread thread;
	
	private final boolean manualCheck;
	
	SysUpdateHandler(SysUpdateCheckThread thread, boolean manualCheck)
	{
		this.thread = thread;
		
		this.manualCheck = manualCheck;
	}
	
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(thread.fragment.progressDialog != null && thread.fragment.progressDialog.isShowing())
			thread.fragment.progressDialog.cancel();
		Map<String, Object> msgMap = (Map<String, Object>) msg.obj;
		int returnHead = (Integer) msgMap.get("head");
		if (returnHead == 0)
		{
			ApiResponse returnMap = (ApiResponse) msgMap.get("ParamMap");
			String ret_code = returnMap.getString("return_code");
			if ("1".equals(ret_code))
			{//当前已经是最新版本了
				if (manualCheck)
				{
					Toast.makeText(thread.fragment.activity, "已经是最新版本了哦", Toast.LENGTH_LONG).show();
				}
			}
			else if ("0".equals(ret_code))
			{//提示更新
				// updateUrl receives the server's sys_ver_desc value and updateDesc its url value.
				// Both are passed on in that form.
				final String updateUrl = returnMap.getString("sys_ver_desc");
				final String updateVerName = returnMap.getString("sys_ver_name");
				final String updateSize = returnMap.getString("sys_ver_size");
				final String updateDesc = returnMap.getString("url");
				Log.i("===", "check ver" + updateVerName);
				thread.fragment.versionText.setTextColor(Color.parseColor("#FF0000"));
				thread.fragment.versionText.setText("有新版本：" + updateVerName);
				if (manualCheck)
				{
					Intent intent = new Intent(thread.fragment.activity, SysUpdateActivity.class);
					intent.putExtra(SysUpdateActivity.intentKeys[0], updateDesc);
					intent.putExtra(SysUpdateActivity.intentKeys[1], updateSize);
					intent.putExtra(SysUpdateActivity.intentKeys[2], updateUrl);
					intent.putExtra(SysUpdateActivity.intentKeys[3], updateVerName);
					thread.fragment.startActivity(intent);
				}
				else
				{
					// less than three days not remind again 
					String remindStr = thread.fragment.preferences.getString("p_notice_ver", "");
					// With remindDate 0, meaning never deferred, the time test always passes.
					// After a remind-later at time T, the prompt returns only once the current
					// time exceeds T + 259200000.
					long remindDate = thread.fragment.preferences.getLong("p_check_sys_ver_date", 0L);
					// 259200000 ms = three days
					if (!remindStr.equals(updateVerName)
							&& System.currentTimeMillis() - remindDate > 259200000L)
					{
						String updateTip = updateUrl.replace("<br>", "\n");
						MessageDialog.create2(thread.fragment.activity)
								.setTitle("更新提醒")
								.setMessage(String.format("有新版本可以更新\n（%s）\n是否立即更新？\n\n %s", updateVerName, updateTip))
								.setPositiveButton("更新", new UpdateClickListener(this, updateDesc, updateSize, updateUrl, updateVerName))
								.setNegativeButton("下次再说", new RemindLaterClickListener(this))
								.show();
					}
				}
			}
		}
		else
		{
			// Any head other than 0, including -1000 from a failed call, shows the network-busy
			// dialog, and only for a manual check.
			if (manualCheck)
				UiUtils.showHtmlDialogIf(manualCheck, "网络好像堵塞了哦！", thread.fragment.activity);
		}
	}
}
