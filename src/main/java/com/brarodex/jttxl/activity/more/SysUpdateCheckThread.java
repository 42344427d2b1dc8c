/*
 * Asks the server on a background thread whether a newer app version exists. The request carries
 * the app's version code and name, the platform and the user id. The reply code is put under
 * "head" and, on success, the result map under "ParamMap". The map is then sent to the
 * SysUpdateHandler created in the constructor.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Handler;
import android.os.Message;

import cn.rpc.client.ApiException;
import cn.rpc.client.ApiResponse;
import cn.rpc.client.Reply;
import cn.rpc.client.RpcClient;

import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.TimeUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

class SysUpdateCheckThread extends Thread
{
	final MorePageFragment fragment;
	
	/**
	 * The handler is constructed on the thread that builds this object, so it binds to that
	 * thread's looper and handleMessage runs there rather than on this worker.
	 */
	Handler handler;
	
	SysUpdateCheckThread(MorePageFragment fragment, boolean manualCheck)
	{
		this.fragment = fragment;
		
		handler = new SysUpdateHandler(this, manualCheck);
	}

	public void run()
	{
		Message msg = new Message();
		Map<String, Object> msgMap = new HashMap<String, Object>();
		// If one of the caught exceptions occurs, -1000 stays as the code. The handler still
		// receives a message and treats it as a failed check.
		int resCode = -1000;
		try
		{
			String url = Endpoints.getRootHost();
			RpcClient client = new RpcClient(url);
			ApiResponse param = new ApiResponse();
			
			param.put("ver", Integer.valueOf(1));
			param.put("timestamp", (Object) TimeUtil.getTimestamp());
			param.put("sys_ver", Integer.valueOf(DisplayUtils.getVersionCode(fragment.activity)));
			param.put("sys_ver_name", (Object) DisplayUtils.getVersionName(fragment.activity));
			param.put("sys_type", (Object) "android");
			param.put("user_id", Integer.valueOf(UserInfoStore.getUser(fragment.activity).getUserId()));
			
			Reply reply = client.call("SysProc.updateSys", param);
			resCode = reply.getCode();
			if (resCode == 0)
			{
				msgMap.put("ParamMap", (ApiResponse) reply.getResult());
			}
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		} catch (ApiException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		msgMap.put("head", resCode);
		msg.obj = msgMap;
		handler.sendMessage(msg);
	}
}
