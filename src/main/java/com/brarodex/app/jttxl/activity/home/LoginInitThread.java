/*
 * Runs login and first-run setup off the UI thread. It checks the network, calls activity.login(),
 * and reports back only through countdownHandler: code 1 with a text on failure, or on success 0
 * and 5, then 2 or 3 after the contact and card caches are loaded.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.Message;
import android.util.Log;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.QuickModelHelper;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * Login init thread
 */
class LoginInitThread extends Thread {
	
	final LoginActivity activity;

	LoginInitThread(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = null;
		
		// 判断网络状态
		if (!DisplayUtils.isNetworkAvailable(activity)) {
			msg = new Message();
			msg.what = 1;
			msg.obj = "请打开网络连接...";
			activity.countdownHandler.sendMessage(msg);
			
			return;
		}

		// 登录
		String message = null;
		
		// 发送登录请求
		try {
			// A null or empty result means success. Any exception is logged and turned into a
			// generic network message, so the user still gets the error dialog.
			message = activity.login();
		} catch (Exception ex) {
			Log.e("LoginActivity", "", ex);
			
			message = "您的网络可能不稳定。";
		}
		
		// 判断登录结果
		if (message != null && message.length() > 0) {
			// 将登录错误信息显示给用户
			msg = new Message();
			msg.what = 1;
			msg.obj = message;
			activity.countdownHandler.sendMessage(msg);
			return;
		} else {
			// 进行应用程序数据的初始化，只在第一次初始化
			msg = new Message();
			// Codes 0 and 5 are queued before the slow loading below, so the progress text changes
			// and ConfigLoadTask starts while this thread keeps working.
			msg.what = 0;
			msg.obj = "正在初始化数据...";
			activity.countdownHandler.sendMessage(msg);
			
			// 启动后台任务
			activity.countdownHandler.sendEmptyMessage(5);
			
			// 判断是否已经初始化
			if (!"1".equals(activity.prefs.getString("p_init"))) {
				// 已经完成数据初始化操作
				activity.prefs.putString("p_init", "1");
				
				// 初始化本地数据库
				new LocalDataInitializer(activity.context).initApp();
				
				// 加载通讯录到内存
				ContactHelper.loadContacts(activity.context);
				// 加载政企通信录到内存
				EntCardCache.loadEntCards(activity.context);
				// 加载个人名片到内存
				EntCardCache.findEntUserByMobile(activity.context, "");
				// 判断是否已经显示引导页面
				activity.mobileNumber = new StringBuilder(String.valueOf(DisplayUtils
						.getVersionCode(activity))).toString();
				// Example: version code 12 gives "12". If the stored value is also "12", code 2
				// opens the main page; otherwise code 3 shows the guide, and that handler stores
				// "12". Only this first-run branch checks the guide; the other branch always sends
				// 2.
				String guideScreenVersion = activity.prefs
						.getString("p_is_showguide", "");
				if (activity.mobileNumber.equals(guideScreenVersion)) {
					// 已经显示提示页面，直接显示主页面
					activity.countdownHandler.sendEmptyMessage(2);
				} else {
					// 显示引导页面
					activity.countdownHandler.sendEmptyMessage(3);
				}
			} else {
				// 初始化快捷短信
				QuickModelHelper.insertDefaultModels(activity.context);
				// 加载通讯录到内存
				ContactHelper.loadContacts(activity.context);
				// 加载政企通信录到内存
				EntCardCache.loadEntCards(activity.context);
				// 加载个人名片到内存
				EntCardCache.findEntUserByMobile(activity.context, "");
				// 显示主页面
				activity.countdownHandler.sendEmptyMessage(2);
			}
		}
	}
}
