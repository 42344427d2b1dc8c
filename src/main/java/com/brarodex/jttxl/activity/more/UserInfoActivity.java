/*
 * Profile screen for the signed-in user. onCreate sets up the image loader, reads the user, looks
 * up the matching enterprise card by mobile and builds the result helper. It then finds views,
 * fills the contact rows, binds listeners and shows name, signature, mobile and avatar; that order
 * matters because each step uses what the earlier ones set. Edit mode swaps labels for text
 * fields, and avatar upload and sync run on background threads. A first-run guide overlay is added
 * to the window manager and removed on destroy.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.a.i;
import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.ActivityResultHelper;
import com.brarodex.app.jttxl.util.ActivityUtil;
import com.brarodex.app.jttxl.util.BitmapCallback;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity {

	/**
	 * Tag for the verbose avatar log in showUserData.
	 */
	String logTag = "UserInfoActivity";

	/** 头像 */
	ImageView avatarView;
	/** 用户名 */
	private TextView nameView;
	private EditText nameEditText;
	private TextView nameHintView;
	private EditText signEditText;
	private Button backButton;
	private Button editButton;
	private TextView editHintView;
	private TextView userIdView;
	private LinearLayout signLayout;
	private LinearLayout mobileLayout;
	private LinearLayout shortCodeLayout;
	private LinearLayout shortCodeCallLayout;
	private LinearLayout mobile2Layout;
	private LinearLayout mobile2CallLayout;
	private LinearLayout workPhoneLayout;
	private LinearLayout entLayout;
	private LinearLayout emailLayout;
	private TextView entNameView;
	private TextView emailView;
	private LinearLayout groupLayout;


	private LinearLayout guideLayout;

	private LinearLayout groupListLayout;

	private LinearLayout deptLayout;

	/** 手机号码 */
	Button mobileButton;
	/** 短号 */
	Button shortCodeButton;

	/** 手机2 */
	Button mobile2Button;

	/** 工作电话 */
	Button workPhoneButton;

	private ImageButton callButton1;
	private ImageButton callButton2;
	private ImageButton smsButton1;
	private ImageButton smsButton2;

	/**
	 * Enterprise card of the current user, keyed by column name; set by loadContactInfo and may be
	 * null or empty when no card matches.
	 */
	private HashMap<String, String> contactMap = null;

	/** 是否处于编辑模式 */
	boolean editing = false;

	private String nameHint = "";

	/**
	 * Shown as the signature hint, and as label text whenever the signature is blank.
	 */
	private String signHint = "写点什么吧！";

	/**
	 * Reloaded from preferences on every resume; true means the guide overlay still has to be
	 * shown.
	 */
	private boolean firstRun = true;

	/** 当前用户信息 */
	private User user = null;

	/** 图片加载对象 */
	private i imageLoader = null;

	/**
	 * Inflated once by showGuide and reused; onDestroy removes it only while it is attached.
	 */
	public View guideView;

	public WindowManager windowManager;

	/**
	 * One listener instance is shared by the back, number, call and SMS buttons.
	 */
	private View.OnClickListener clickListener = new UserInfoClickListener2(this);

	/**
	 * Handed to the ActivityResultHelper built in initSelector.
	 */
	private BitmapCallback selectorCallback = new AvatarBitmapCallback(this);

	ProgressDialog progressDialog = null;

	/**
	 * Copied into the user's face by collectUserData, replacing what was there.
	 */
	public String avatarPath = "";

	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, which on Android needs
	 * the CALL_PHONE permission.
	 */
	void callPhone(CharSequence phone) {
		Uri uri = Uri.parse("tel:" + phone);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		this.startActivity(intent);
	}

	/**
	 * Opens NewMessageActivity with the number in the smsMobile extra.
	 */
	void sendSms(CharSequence mobile) {
		Intent intent = new Intent(this, NewMessageActivity.class);
		intent.putExtra("smsMobile", mobile);
		this.startActivity(intent);
	}

	/**
	 * Only a true clearCache shows a cancelable progress dialog; the upload thread starts in both
	 * cases.
	 */
	void uploadFace(boolean clearCache) {
		if (clearCache) {
			progressDialog = new UserInfoLoadingDialog(UserInfoActivity.this, this);
			// The field takes whatever showProgress returns.
			progressDialog = UiUtils.showProgress(progressDialog, "上传中，请稍侯...");
			progressDialog.setCancelable(true);
		}
		new PhotoUploadThread(this, clearCache).start();
	}

	/**
	 * Walks up the group tree from the given parent id and returns the name of the highest group
	 * it can load. Example: parent B has parent C, and C has an empty parent id; the loop reads B,
	 * then C, and returns C's name. An empty starting id, or a first lookup that finds nothing,
	 * returns an empty string.
	 */
	private String getGroupName(String suprId) {
		String supId = suprId;
		String groupName = "";
		ArrayList<HashMap<String,String>> result = null;
		if (!"".equals(supId)) {
			// 逐级向上查找，取最上级组织名
			do {
				result = EntCardCache.loadGroupById(context, supId);
				if (result != null && result.size()>0) {
					supId = result.get(0).get("sup_group_id");
					groupName = result.get(0).get("group_name");
				} else {
					break;
				}
			} while (supId != null && !"".equals(supId));
		}
		return groupName;
	}

	/**
	 * A blank name, or one equal to the hint, only sets the hint and leaves any existing text in
	 * the field.
	 */
	private void setNameText(String text) {
		if (UiUtils.isEmptyOrNull(text)  || nameHint.equals(text)) {
			nameEditText.setHint(nameHint);
		} else {
			nameEditText.setText(text);
		}
	}

	/**
	 * Same rule as setNameText: a blank signature, or the hint text itself, only sets the hint.
	 */
	private void setSignText(String text) {
		if (UiUtils.isEmptyOrNull(text) || signHint.equals(text)) {
			signEditText.setHint(signHint);
		} else {
			signEditText.setText(text);
		}
	}

	/**
	 * 信息初始化
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back_two);
		editButton = (Button) findViewById(R.id.icon_edit);
		userIdView = (TextView) findViewById(R.id.userid_tv);
		editHintView = (TextView) findViewById(R.id.tit_name_hit);

		avatarView = (ImageView) findViewById(R.id.tit_avater_id);
		nameView = (TextView) findViewById(R.id.user_name_tv);
		nameEditText = (EditText) findViewById(R.id.mine_name_et);
		nameHintView = (TextView) findViewById(R.id.mine_edit_hint_tv);
		signEditText = (EditText) findViewById(R.id.mine_signature_et);
		signLayout = (LinearLayout) findViewById(R.id.detail_tit_layout);

		mobileButton = (Button) findViewById(R.id.mine_mobile_num_tv);
		callButton1 = (ImageButton) findViewById(R.id.mine_mobile_call_ibtn);
		callButton2 = (ImageButton) findViewById(R.id.mine_short_call_ibtn);
		smsButton1 = (ImageButton) findViewById(R.id.mine_msg_ibtn);
		smsButton2 = (ImageButton) findViewById(R.id.mine_work_msg_ibtn);
		mobileLayout = (LinearLayout) findViewById(R.id.mobile1_layout_id);
		shortCodeLayout = (LinearLayout) findViewById(R.id.detial_mobile_short_layout);
		shortCodeCallLayout = (LinearLayout) findViewById(R.id.short_phone_layout_id);
		shortCodeButton = (Button) findViewById(R.id.mine_short_num_tv);

		mobile2Layout = (LinearLayout) findViewById(R.id.mobile2_layout_id);
		mobile2Button = (Button) findViewById(R.id.mine_mobile2_num_tv);
		mobile2CallLayout = (LinearLayout) findViewById(R.id.short_phone_layout_id2);
		workPhoneLayout = (LinearLayout) findViewById(R.id.work_tel_layout_id);
		workPhoneButton = (Button) findViewById(R.id.mine_work_tel_tv);

		entNameView = (TextView) findViewById(R.id.org_tv);
		emailView = (TextView) findViewById(R.id.mail_tv);
		groupListLayout = (LinearLayout) findViewById(R.id.detail_group_layout);

		entLayout = (LinearLayout) findViewById(R.id.mine_info_layout);
		groupLayout  = (LinearLayout) findViewById(R.id.mine_dept_layout);
		deptLayout = (LinearLayout) findViewById(R.id.detail_dept_layout);
		emailLayout = (LinearLayout) findViewById(R.id.detail_email_layout);
	}

	/**
	 * Needs initViews and loadContactInfo to have run. Fills the phone, email and organisation
	 * views from contactMap, or clears them when it is null or empty. It then sets row visibility
	 * from the text now in those views.
	 */
	private void fillContactInfo() {
		userIdView.setText("" + UserInfoStore.getUser(this).getUserId());

		if (contactMap != null && contactMap.size() > 0) {
			shortCodeButton.setText(CommonUtils.trimOrEmpty(contactMap.get("short_code")));
			mobile2Button.setText(CommonUtils.trimOrEmpty(contactMap.get("mobile2")));
			workPhoneButton.setText(CommonUtils.trimOrEmpty(contactMap.get("work_phone")));
			emailView.setText((CommonUtils.trimOrEmpty(contactMap.get("card_email"))));

			// The short enterprise name is preferred; the full name is used only when it is null
			// or empty.
			String zuzhiname = user.getEntSimpName();

			if (zuzhiname == null || zuzhiname.length() == 0) {
				zuzhiname = CommonUtils.trimOrEmpty(user.getEntName());
			}

			// A name containing line breaks keeps only the part before its last line break.
			if (zuzhiname != null && zuzhiname.lastIndexOf("\n") != -1) {
				zuzhiname = zuzhiname.substring(0,
						zuzhiname.lastIndexOf("\n"));
			}


			ArrayList<HashMap<String,String>> glist = EntCardCache.loadGroupsOfCard(context, contactMap.get("card_id")
					.toString());

			// Rows are appended to the layout, not replaced, so calling this twice would list each
			// group twice.
			if (glist.size() > 0) {
				groupListLayout.setVisibility(View.VISIBLE);
				for(Map<String,String> tmpMap : glist){
					String suprname =  getGroupName(tmpMap.get("sup_group_id"));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							DisplayUtils.dp2px(context, 40.0F));
					params.setMargins(0, 0, 0,0);
					TextView tv = new TextView(this);
					tv.setLayoutParams(params);
					tv.setTextAppearance(context, R.style.mine_text_blue);
					tv.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
					if (!"".equals(suprname)) {
						if(tmpMap.get("duty")==null || "".equals(tmpMap.get("duty"))){
							// Each row is indented four spaces and reads top group - group - duty.
							// The top group is left out when getGroupName returns an empty string,
							// and the duty when it is null or empty.
							tv.setText("    "+suprname + " - " + tmpMap.get("group_name"));
						}else{
							tv.setText("    "+suprname + " - " + tmpMap.get("group_name") + " - " + tmpMap.get("duty"));
						}
					} else {
						if(tmpMap.get("duty")==null || "".equals(tmpMap.get("duty"))){
							tv.setText("    "+ tmpMap.get("group_name"));
						}else{
							tv.setText("    "+ tmpMap.get("group_name") + " - " + tmpMap.get("duty"));
						}
					}
					groupListLayout.addView(tv);
				}
			}

			entNameView.setText(zuzhiname);


		} else {
			shortCodeButton.setText("");
			mobile2Button.setText("");
			workPhoneButton.setText("");
			emailView.setText("");
			entNameView.setText("");
		}

		// lastLayout follows the last shown row among mobile, short code and mobile 2; a work
		// phone or email resets it to null, and an organisation name moves it to the department
		// row.
		this.signLayout.setVisibility(View.VISIBLE);
		this.mobileLayout.setVisibility(View.VISIBLE);
		LinearLayout lastLayout = mobileLayout;
		if ("".equals(shortCodeButton.getText().toString())) {
			this.shortCodeLayout.setVisibility(View.GONE);
		} else {
			this.shortCodeLayout.setVisibility(View.VISIBLE);
			this.shortCodeCallLayout.setVisibility(View.VISIBLE);
			lastLayout = shortCodeCallLayout;
		}
		if ("".equals(mobile2Button.getText().toString())) {
			this.mobile2Layout.setVisibility(View.GONE);
		} else {
			this.mobile2Layout.setVisibility(View.VISIBLE);
			this.mobile2CallLayout.setVisibility(View.VISIBLE);
			lastLayout = mobile2CallLayout;
		}
		if ("".equals(workPhoneButton.getText().toString())) {
			this.workPhoneLayout.setVisibility(View.GONE);
		} else {
			this.workPhoneLayout.setVisibility(View.VISIBLE);
			lastLayout = null;
		}
		if (!"".equals(entNameView.getText().toString())) {
			entLayout.setVisibility(View.VISIBLE);

			this.emailLayout.setVisibility(View.VISIBLE);
			this.deptLayout.setVisibility(View.VISIBLE);

			lastLayout = deptLayout;
		}
		if (!"".equals(emailView.getText().toString())) {
			this.groupLayout.setVisibility(View.VISIBLE);
			this.emailLayout.setVisibility(View.VISIBLE);
			lastLayout = null;
		}

		// Whatever lastLayout still points to is hidden. Example: mobile 2 set with no work phone,
		// organisation or email hides mobile2CallLayout while mobile2Layout stays visible; with
		// nothing but the mobile, mobileLayout itself is hidden.
		if (lastLayout != null) {
			lastLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		editButton.setOnClickListener(new EditModeClickListener(this));
		mobileButton.setOnClickListener(clickListener);
		shortCodeButton.setOnClickListener(clickListener);
		mobile2Button.setOnClickListener(clickListener);
		workPhoneButton.setOnClickListener(clickListener);
		callButton1.setOnClickListener(clickListener);
		callButton2.setOnClickListener(clickListener);
		smsButton1.setOnClickListener(clickListener);
		smsButton2.setOnClickListener(clickListener);
		// The avatar has its own listener instead of the shared one.
		avatarView.setOnClickListener(new ImageSizeClickListener(this));
	}

	/**
	 * 刷新屏幕数据
	 */
	private void refreshView() {
		this.showUserData();
	}

	/**
	 * 切换编辑模式
	 */
	final void toggleEditMode() {
		if (editing) {
			nameView.setVisibility(View.VISIBLE);
			nameHintView.setVisibility(View.VISIBLE);
			nameEditText.setVisibility(View.GONE);
			signEditText.setVisibility(View.GONE);
			editButton.setBackgroundResource(R.drawable.edit_tit_bg);
			editHintView.setVisibility(View.GONE);
			this.editing = false;
		} else {
			signEditText.setVisibility(View.VISIBLE);
			nameEditText.setVisibility(View.VISIBLE);
			nameHintView.setVisibility(View.GONE);
			editButton.setBackgroundResource(R.drawable.editing_tit_bg);
			editHintView.setVisibility(View.VISIBLE);
			this.editing = true;
		}
	}

	/**
	 * 信息回显
	 */
	final void showUserData() {
		this.setNameText(user.getUserName());
		nameView.setText(UiUtils.defaultIfBlank(user.getUserName(), nameHint));
		this.setSignText(user.getUserSign());
		nameHintView.setText(UiUtils.defaultIfBlank(user.getUserSign(), signHint));
		mobileButton.setText(user.getMobile());
		if (UiUtils.isEmptyOrNull(user.getUserFace())) {
			avatarView.setImageResource(R.drawable.default_header);
		} else {
			Log.v(logTag, "user.getUserFace()" + user.getUserFace());
			imageLoader.a(avatarView, Endpoints.joinCdnPath(user.getUserFace()));
		}
	}

	/**
	 * 从控件取得数据
	 */
	final User collectUserData() {
		user.setUserName("" + nameEditText.getText());
		user.setUserSign("" + signEditText.getText());
		user.setUserFace(avatarPath);
		return user;
	}

	/**
	 * 从控件取得数据更新显示数据
	 */
	final void updateFromInput() {
		String text = ("" + nameEditText.getText()).trim();
		String signText = ("" + signEditText.getText()).trim();
		this.setNameText(text);
		nameView.setText(UiUtils.defaultIfBlank(text, nameHint));
		this.setSignText(signText);
		nameHintView.setText(UiUtils.defaultIfBlank(signText, signHint));
	}

	final void hideKeyboard() {
		ActivityUtil.hideSoftInput(this, nameEditText);
		ActivityUtil.hideSoftInput(this, signEditText);
	}

	/**
	 * Same pattern as uploadFace, with a different dialog and a UserInfoLoadThread.
	 */
	public void syncFace(boolean clearCache) {
		if (clearCache) {
			progressDialog = new UserInfoProgressDialog(UserInfoActivity.this, this);
			progressDialog = UiUtils.showProgress(progressDialog, "上传中，请稍侯...");
			progressDialog.setCancelable(true);
		}
		new UserInfoLoadThread(this, clearCache).start();
	}

	/**
	 * Adds the guide as a phone-type window at 0.8 alpha through the application's window manager.
	 * It then stores false under p_set_frist so later resumes skip it.
	 */
	public void showGuide() {
		if (guideView == null) {
			guideView = LayoutInflater.from(this).inflate(R.layout.mine_info_guide_page, null);
		}
		guideLayout = (LinearLayout) guideView.findViewById(R.id.guide_layout_id);
		windowManager = (WindowManager) getApplicationContext().getSystemService("window");
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.alpha = 0.8f;
		params.type  = WindowManager.LayoutParams.TYPE_PHONE;
		getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		windowManager.addView(guideView, params);
		guideLayout.setOnTouchListener(new OverlayTouchListener(this));
		prefs.putBoolean("p_set_frist", false);
	}

	/**
	 * Looks up the card by the user's mobile, so it must run after user is set.
	 */
	public void loadContactInfo() {
		String mobile = user.getMobile();
		contactMap = EntCardCache.findEntCardByMobile(context, mobile);
	}

	/**
	 * onActivityResult forwards results only once this has set activityResultHelper.
	 */
	public void initSelector() {
		this.activityResultHelper = new ActivityResultHelper(this, this.selectorCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityResultHelper != null) {
			activityResultHelper.onResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startSync() {
		new UserInfoRefreshThread(this).start();
	}

	/**
	 * 调用活动
	 */
	ActivityResultHelper activityResultHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.user_info_activity);

		// imageLoader must exist before refreshView reaches showUserData.
		imageLoader = new i(context);

		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.default_header);

		// user has to be loaded here, before loadContactInfo and refreshView read it.
		user = UserInfoStore.getUser(context);

		loadContactInfo();

		initSelector();
		// Views are found before fillContactInfo and bindListeners, which dereference them.
		initViews();
		fillContactInfo();
		bindListeners();
		refreshView();


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home and back finish the activity, and the key still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// When getPhoneType returns IMS, the screen is forced to landscape.
		if("IMS".equals(DisplayUtils.getPhoneType(this))){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //横屏
		}
		super.onResume();
		// Defaults to true, so the guide shows until showGuide stores false.
		firstRun = prefs.getBoolean("p_set_frist", true);
		if (firstRun) {
			showGuide();
		}

	}

	@Override
	protected void onDestroy() {
		// Removes the overlay only if it is attached; windowManager is always set by then, because
		// showGuide assigns it before adding the view.
		if (guideView != null && guideView.getParent() != null) {
			windowManager.removeView(guideView);
		}
		super.onDestroy();
	}


}
