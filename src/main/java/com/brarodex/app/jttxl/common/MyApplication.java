/*
 * Application subclass that on creation reads server overrides from the jttxl.server and
 * jttxl.server.tls system properties, initializes the preference store, then starts crash
 * reporting and push registration. It also holds the login session fields.
 */
package com.brarodex.app.jttxl.common;

import com.baidu.frontia.FrontiaApplication;

public class MyApplication extends FrontiaApplication {

	public static boolean debugMode = false;
	public static boolean releaseMode = true;
	
	public String account = "";
	public String password = "";
	public String token = "";
	public String deviceId = "";
	
	public String serverAddress = "203.0.113.10:443";

	/** host:port of the server that the hidden hosts stand for here; "" when unset. */
	public static String localServer = "";

	@Override
	public void onCreate() {
		super.onCreate();
		localServer = System.getProperty("jttxl.server", "");
		serverAddress = System.getProperty("jttxl.server.tls", serverAddress);
		com.brarodex.jttxl.activity.ninebox.PreferenceStore.init(this);
		
		CrashReporter.getInstance().init(this);
		PushRegistrar.getInstance(this).start();
	}

	

}
