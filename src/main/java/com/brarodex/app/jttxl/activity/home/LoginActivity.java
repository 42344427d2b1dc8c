/*
 * Runs the phone-number login screen: it asks for an SMS verification code, then logs in with it
 * and caches the returned user. Both buttons share one click listener, and the countdown timer,
 * handler and SMS content observer are created in onCreate. requestVerifyCode sends
 * UserProc.loginVerify through an async RequestTask. login calls UserProc.login synchronously and
 * returns a message, where an empty string means success. Failed-code counts and dates are kept in
 * the "jttxl_prarm_file" preferences, so the lockout outlasts the activity.
 */
package com.brarodex.app.jttxl.activity.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ab.a.i;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.RequestTask;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.Md5Utils;
import com.brarodex.app.jttxl.util.TimeUtil;

import cn.rpc.client.ApiException;
import cn.rpc.client.ApiResponse;
import cn.rpc.client.Reply;
import cn.rpc.client.RpcClient;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class LoginActivity extends BaseActivity {
	String err_mes;
	private ImageView logoImage;
	private TextView companyNameText;
	ProgressDialog progressDialog = null;

	Button loginButton;
	String mobileNumber = "";
	EditText mobileEdit, codeEdit;
	Button getCodeButton;
	private String lastErrorDate = "";
	private String timestamp = "";
	/**
	 * Registered on the SMS provider in onCreate and unregistered in onDestroy, so it lives
	 * exactly as long as the activity.
	 */
	private SmsCodeObserver smsObserver = null;
	Handler countdownHandler;
	CodeCountDownTimer codeCountDownTimer;
	private final String TAG = "LoginActivity";
	/**
	 * Mirrors the failure count written to p_error_login_count; login always rebuilds it from the
	 * stored value rather than trusting this field.
	 */
	private int errorLoginCount = 0;
	private User currentUser;
	PrefsHelper prefs;
	private i imageLoader = null;
	
	/**
	 * One listener instance serves both the login and the get-code button, so it must tell them
	 * apart by the clicked view.
	 */
	private View.OnClickListener clickListener = new LoginButtonClickListener(this);

	/**
	 * 初始化身份验证界面
	 */
	private void initViews() {
		loginButton = (Button) findViewById(R.id.login_dl);
		getCodeButton = (Button) findViewById(R.id.get_code);
		mobileEdit = (EditText) findViewById(R.id.login_mobile);
		codeEdit = (EditText) findViewById(R.id.login_password);

		loginButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);

		// Prefills the number saved by an earlier login; a null or empty value leaves the field
		// blank.
		String mobile = DisplayUtils.getSavedMobile(this);
		if (mobile != null && !"".equals(mobile)) {
			mobileEdit.setText(mobile);
		} else {
			mobileEdit.setText("");
		}

		// These two views are only filled in by onResume, which runs after onCreate has called
		// this method.
		logoImage = (ImageView) findViewById(R.id.company_logo);
		companyNameText = (TextView) findViewById(R.id.company_name);
	}

	/**
	 * 获取验证码(登录前)
	 * 
	 * @call_URL UserProc.loginVerify
	 * */
	final void requestVerifyCode() {
		// The request is built before the number is checked; on an invalid number it is simply
		// dropped.
		ApiResponse request = new ApiResponse();
		String mobile = mobileEdit.getText().toString();
		request.put("mobile", (Object) mobile);
		request.put("ver", Integer.valueOf(1));
		// This timestamp is taken once in onCreate, so every code request from one activity
		// instance sends the same value.
		request.put("timestamp", (Object) timestamp);

		// An invalid number shows a dialog and returns before any network call is made.
		if (!CommonUtils.isMobileNumber(mobile)) {
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("请输入正确的手机号码！")
					.setPositiveButton("确定", null).show();
			return;
		}
		// Only the time to start the task is measured, not the server round trip, because the task
		// runs asynchronously.
		Long time1 = System.currentTimeMillis();
		new RequestTask(this, "UserProc.loginVerify", new LoginVerifyCallback(this))
		.setProgressMessage("正在获取验证码...").execute(new ApiResponse[] { request });
		
		Long time2 = System.currentTimeMillis();
		Long time3 = time2-time1;
		Log.e("获取验证码UserProc.loginVerify耗时", ":"+time3);
	}

	/**
	 * 登录 登录系统,登录失败次数过多则需要等待一段时间再试
	 * */
	final String login() throws IOException, ApiException {
		// Stays empty only on a successful login; every other path leaves a prompt, a network
		// message or the server's return_info for the caller to show.
		String msg = "";
		
		RpcClient rpc = new RpcClient(Endpoints.getRootHost());

		HashMap<String, String> deviceInfo = DisplayUtils.getDeviceInfo(this);
		// The checks run in order (number present, code present, not locked out), and the first
		// failing one decides the message without contacting the server.
		if ("".equals(mobileEdit.getText().toString())) {
			msg = "请输入手机号码";
		} else {
			String code = codeEdit.getText().toString();
			if ("".equals(code)) {
				msg = "请输入验证码";
			} else {
				String lastErrorDate = prefs.getString("p_error_login_date", "");
				String errorCount = prefs.getString("p_error_login_count", "0");
				
				String[] dateParts = TimeUtil.getTimeDiff(lastErrorDate);
				// Lockout needs both conditions: for example, a stored count of "3" with a
				// getTimeDiff third field of 2 is blocked, while the same count with a field of 6
				// is allowed to try again.
				if(Integer.parseInt(errorCount)>=3&&Integer.parseInt(dateParts[2])<5){
					msg = "您登录失败次数过多,请于5分钟后重试!";
				}else{
					// A fresh timestamp per attempt, sent alongside the hash so the server can
					// rebuild it.
					String token = TimeUtil.getTimestamp();
					
					ApiResponse request = new ApiResponse();
					
					String imei = CommonUtils.nullToEmpty(deviceInfo.get("deviceId"));
					String imsi = CommonUtils.nullToEmpty(deviceInfo.get("simSerialNumber"));
					String manufacturer = deviceInfo.get("manufacturer");
					String model = CommonUtils.nullToEmpty(deviceInfo.get("model"));
					String sdk = CommonUtils.nullToEmpty(deviceInfo.get("sdk"));
					String release = CommonUtils.nullToEmpty(deviceInfo.get("release"));
					String simopname = CommonUtils.nullToEmpty(deviceInfo.get("simoperatorname"));
					
					request.put("ver", Integer.valueOf(3));
					request.put("timestamp", (Object) token);
					request.put("mobile", (Object) CommonUtils.nullToEmpty(mobileEdit.getText().toString()));
					// The code is sent only as md5(code + timestamp); for code "1234" and
					// timestamp T the value is the MD5 of the string "1234" followed by T.
					request.put("token", (Object) Md5Utils.md5(code+token));
					request.put("imsi", (Object) imsi);
					request.put("imei", (Object) imei);
					request.put("manufacturer", (Object) manufacturer);
					request.put("model", (Object) model);
					request.put("sdk", (Object) sdk);
					request.put("release", (Object) release);
					request.put("simoperatorname", (Object) simopname);
					request.put("sys_ver_name", (Object) DisplayUtils.getVersionName(context));
					request.put("sys_type", (Object) "android");
					
					// This is a blocking call; it returns when the server replies or throws
					// IOException or ApiException to the caller.
					Reply reply = rpc.call("UserProc.login", request);
					
					// A non-empty error string means the RPC itself failed, so the stored counters
					// are left unchanged.
					if (reply.error != null && reply.error.length() > 0) {//接口调用失败
						Log.e("LoginActivity", "接口调用失败(UserProc.login)");
						msg = "您的网络可能不稳定。";
					} else {//接口调用成功
						ApiResponse response = (ApiResponse) reply.result;
						// return_info becomes the message for every return code; it is cleared
						// only on code "0".
						String returnCode = response.getString("return_code");
						msg = response.getString("return_info");
						if ("0".equals(returnCode)) {//验证码正确
							Gson gson = new Gson();
							// The previously saved user is read before p_user_info is overwritten
							// below; if the new user_id differs, migrateDatabase runs first, while
							// the old identity can still be compared.
							String userJson = prefs.getString("p_user_info");
							if (userJson != null && userJson.length() > 0) {
								int userId = CommonUtils.toInt(response.getString("user_id"));
								User oldUser = gson.fromJson(userJson, User.class);
								if (oldUser != null && userId != oldUser.getUserId()) {
									LocalDataInitializer rebuild = new LocalDataInitializer(context);
									rebuild.migrateDatabase();
								}
							}
							
							// Text fields default to "" when the response lacks them, but user_id
							// and ent_id are read without defaults.
							User user = new User();
							user.setUserId(response.getInt("user_id"));
							user.setEntId(response.getInt("ent_id"));
							user.setMobile(response.getString("mobile", ""));
							user.setUserName(response.getString("user_name", ""));
							user.setUserFace(response.getString("user_face", ""));
							user.setUserSign(response.getString("user_sign", ""));
							user.setUserBg(response.getString("user_bg", ""));
							user.setEntName(response.getString("ent_name", ""));
							user.setEntSimpName(response.getString("ent_simp_name", ""));
							user.setEntAddress(response.getString("ent_address", ""));
							user.setEntLogo(response.getString("ent_logo", ""));
							user.setManagerMobile(CommonUtils.nullToEmpty(response.getString("manager_phone", "")));
							
							// 保存用户登录信息
							prefs.putLong("p_favo_change_date", System.currentTimeMillis());
							// The code is stored with the user info, and p_login "1" marks the
							// session as logged in.
							user.setPwd(code);
							prefs.putString("p_user_info", gson.toJson(user));
							prefs.putString("p_login", "1");
							
							// Success resets the failure count to "0" and stamps the date, so an
							// earlier lockout no longer applies.
							errorLoginCount = 0;
							prefs.putString("p_error_login_count", "0");
							
							String date = TimeUtil.formatDate(new Date());
							prefs.putString("p_error_login_date", date+"");
							msg = "";
						}else if("2".equals(returnCode)){//验证码错误
							// The count continues from the stored value, so it survives the
							// activity being recreated.
							errorLoginCount = Integer.parseInt(errorCount) + 1;
							// Example: stored "2" plus this failure gives 3, which is written back
							// and reaches the lockout threshold checked at the start of login.
							prefs.putString("p_error_login_count", errorLoginCount+"");
							
							// The date is stamped whenever the count is 3 or more, so each
							// later failure starts a new wait.
							if(errorLoginCount>=3){
								String date = TimeUtil.formatDate(new Date());
								prefs.putString("p_error_login_date", date+"");
							}
							
						}
						
					}
				}
				
			}
		}
		// Return codes other than "0" and "2" touch no preferences and just pass return_info back.
		return msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_login);
		// Must be set before any click can reach login, which reads and writes these preferences.
		prefs = new PrefsHelper(this, "jttxl_prarm_file");
		
		countdownHandler = new LoginHandler(this);
		// Built with a total of 60 * 1000 = 60000 and a step of 1000, for the resend countdown.
		codeCountDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000);
		
		smsObserver = new SmsCodeObserver(this,new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		// Fixed here and reused by every requestVerifyCode call in this instance.
		timestamp = TimeUtil.getTimestamp();
		
		imageLoader = new i(context);
		imageLoader.d(100);//设置加载图片的高度
		imageLoader.e(100);//设置加载图片的宽度
		imageLoader.f(1);//设置加载图片的显示方式
		imageLoader.c(R.drawable.ic_launcher);//设置加载图片失败时的图片
		
		initViews();
	}
	

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the observer would keep receiving
		// SMS changes after the activity is gone.
		getContentResolver().unregisterContentObserver(smsObserver);
	    super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Devices that report type "IMS" are forced into landscape on every resume.
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// When no user is stored, the logo and company name keep their layout defaults.
		currentUser = UserInfoStore.getUser(context);
		if(currentUser!=null){
			String entName = currentUser.getEntSimpName();
			
			// Name fallback: short name first, then full name, then the fixed app label below when
			// both are empty.
			if(CommonUtils.nullToEmpty(entName).length()==0){
				entName = currentUser.getEntName();
			}
			
			String entLogo = CommonUtils.nullToEmpty(currentUser.getEntLogo());
			
			// The logo path is joined onto the root host; an absent logo becomes "" before
			// joining.
			String urlStr = Endpoints.joinRootPath(entLogo);
			imageLoader.a(logoImage, urlStr);
			if(CommonUtils.nullToEmpty(entName).length()>0){
				companyNameText.setText(entName);
			}else{
				companyNameText.setText("政企通信录");
			}
		}
	}
}
