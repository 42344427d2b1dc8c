/*
 * Entry point that routes straight on to another screen. onCreate runs the init hooks in a fixed
 * order, and only start does any work. It sends the user to LoginActivity when the p_login
 * preference is not "1", and otherwise to MainPageActivity, asking it to open on the dial page.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.os.Bundle;

import com.brarodex.app.jttxl.common.base.BaseActivity;

/**
 * 拨号入口
 *
 */
public class JumpToDialPageActivity extends BaseActivity{

	public void initData(Bundle savedInstanceState) {

	}

	public void initViews() {

	}
	
	private void routeByLogin(){
		// Any value other than "1", including a missing one, counts as logged out.
		if (!"1".equals(this.preferences.getString("p_login"))) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			// Both routes finish this activity right after starting the next one, so it does not
			// stay on the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
			return;
		}else{
			Intent it = new Intent();
			it.setClass(this, MainPageActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// EXTRA_LAUNCH_TYPE set to LAUNCH_DIAL tells MainPageActivity which page to open.
			it.putExtra(MainPageActivity.EXTRA_LAUNCH_TYPE, MainPageActivity.LAUNCH_DIAL);
			this.startActivity(it);
			this.finish();				
		}
	}

	public void initListeners() {

	}

	public void initState() {

	}

	public void initFlow() {

	}

	public void start() {
		this.routeByLogin();
	}

	/*
	 * (非Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.initViews();
		this.initData(savedInstanceState);
		this.initListeners();
		this.initState();
		this.initFlow();
		this.start();
	}

}
