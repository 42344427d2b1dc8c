/*
 * Handler for MainPageActivity that reacts only to message 99, which MainPageCheckThread sends on
 * server error code 99, by calling LocalDataInitializer.showAccountDisabled; any other code is
 * ignored.
 */
package com.brarodex.app.jttxl.activity.home;

import android.os.Handler;
import android.os.Message;

import com.brarodex.app.jttxl.common.LocalDataInitializer;

/**
 * 
 * @ClassName: MainPageHandler 
 * @Description: 主页面 
 *
 */
class MainPageHandler extends Handler {

	final MainPageActivity activity;
	MainPageHandler(MainPageActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    // 服务端返回错误码99
	    case 99:
	    	try{
	    		LocalDataInitializer.showAccountDisabled(activity.thisActivity);
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    break;
	    default:
	    break;
	    }
	}
}
