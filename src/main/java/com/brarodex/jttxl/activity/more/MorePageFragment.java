/*
 * Builds the "more" tab. onCreateView inflates the layout, initViews looks up every control, and
 * bindListeners then attaches one listener object to each control, handing each listener this
 * fragment. The fragment also does two jobs itself: checkVersion starts a SysUpdateCheckThread,
 * showing a cancelable progress dialog only when the user asked for the check, and shareApp opens
 * the SMS composer with a share text. onResume starts a SignInInfoTask on every resume and repeats
 * the silent version check at most once per half hour, with lastCheckTime as the shared throttle
 * state.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;

/**
 * 更多页面
 */
public class MorePageFragment extends BaseFragment {
	
	private TextView nineBoxSettingView;
	private TextView backupView;
	private TextView smsLibraryView;
	private TextView systemNoticeView;
	private TextView paramSetView;
	private TextView helpView;
	private TextView aboutUsView;
	private TextView userInfoView;
	private TextView emptyView;
	private Button logoutButton;
	private LinearLayout checkVersionLayout;
	/**
	 * versionText, avatarView and progressDialog have no access modifier, so other classes in this
	 * package can reach them directly.
	 */
	TextView versionText;
	private ImageView signInView;
	ImageView avatarView;
	private ImageView actionView;
	private ImageView serviceListView;
	private ImageView questionTypeView;
	private ImageView inviteMainView;
	private ImageView inviteEventsView;
	ProgressDialog progressDialog;
	/**
	 * Holds the last share text read from preferences; shareApp overwrites it on each call, and a
	 * null or empty value selects the built-in message.
	 */
	private String shareText = "";
	/**
	 * Time in milliseconds of the most recent version check, manual or automatic; it is 0 until
	 * the first check, so the first onResume always passes the 30-minute test.
	 */
	private long lastCheckTime = 0;
	
	/**
	 * 初始化变量、控件等信息
	 */
	private void initViews(View rootView) {
		userInfoView = (TextView) rootView.findViewById(R.id.morepage_header_edit);
		nineBoxSettingView = (TextView) rootView.findViewById(R.id.morepage_ninebox_setting);
		backupView = (TextView) rootView.findViewById(R.id.morepage_backup);
		smsLibraryView = (TextView) rootView.findViewById(R.id.morepage_sms_library);
		paramSetView = (TextView) rootView.findViewById(R.id.morepage_param_set);
		systemNoticeView = (TextView) rootView.findViewById(R.id.morepage_system_notice);
		emptyView = (TextView) rootView.findViewById(R.id.morepage_empty);
		checkVersionLayout = (LinearLayout) rootView.findViewById(R.id.morepage_check_version_layout);
		versionText = (TextView) rootView.findViewById(R.id.morepage_dqversion_text);
		aboutUsView = (TextView) rootView.findViewById(R.id.morepage_about_us);
		helpView = (TextView) rootView.findViewById(R.id.morepage_help);
		logoutButton = (Button) rootView.findViewById(R.id.morepage_out_button);
		actionView = (ImageView) rootView.findViewById(R.id.morepage_action);
		inviteMainView = (ImageView) rootView.findViewById(R.id.morepage_header_invite_contacts);
		inviteEventsView = (ImageView) rootView.findViewById(R.id.morepage_header_invite_events);
		questionTypeView = (ImageView) rootView.findViewById(R.id.morepage_question_type);
		signInView = (ImageView) rootView.findViewById(R.id.morepage_header_signin);
		avatarView = (ImageView) rootView.findViewById(R.id.morepage_header_avatar);
		// The label is filled once per view creation from the installed version name.
		versionText.setText("当前版本：" + DisplayUtils.getVersionName(context));
		
		// serviceListView must be looked up before bindListeners runs, because bindListeners
		// dereferences every control field and a field left null would throw a
		// NullPointerException there.
		serviceListView = (ImageView) rootView.findViewById(R.id.morepage_header_service);
		bindListeners();
	}
	
	/**
	 * 给所以相应控件绑定listener
	 */
	public void bindListeners() {
		inviteMainView.setOnClickListener(new InviteMainClickListener(this));
		inviteEventsView.setOnClickListener(new InviteEventsClickListener(this));
		questionTypeView.setOnClickListener(new QuestionTypeClickListener(this));
		signInView.setOnClickListener(new SignInClickListener(this));
		serviceListView.setOnClickListener(new ServiceListClickListener(this));
		nineBoxSettingView.setOnClickListener(new NineBoxSettingClickListener(this));
		aboutUsView.setOnClickListener(new AboutUsClickListener(this));
		backupView.setOnClickListener(new MorePageBackupClickListener(this));
		smsLibraryView.setOnClickListener(new MorePageSmsLibraryClickListener(this));
		systemNoticeView.setOnClickListener(new SystemNoticeClickListener(this));
		helpView.setOnClickListener(new HelpClickListener(this));
		paramSetView.setOnClickListener(new ParamSetClickListener(this));
		actionView.setOnClickListener(new ActionClickListener(this));
		userInfoView.setOnClickListener(new UserInfoClickListener(this));
		emptyView.setOnClickListener(new EmptyClickListener(this));
		checkVersionLayout.setOnClickListener(new CheckVersionClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}
	
	public void checkVersion(boolean manual) {
		// The time is stamped before the thread starts, so a manual check also resets the
		// half-hour timer that onResume uses.
		lastCheckTime = System.currentTimeMillis();
		if (manual) {
			progressDialog = new CancelableProgressDialog(MorePageFragment.this,
					context);
			// The dialog built above is handed to UiUtils.showProgress and the return value
			// replaces the field, so the field ends up holding whatever instance showProgress
			// returns.
			progressDialog = UiUtils.showProgress(progressDialog,
					"版本检测中，请稍侯...");
			progressDialog.setCancelable(true);
		}
		
		// Automatic checks reach this point with no dialog; the thread receives this fragment and
		// the manual flag.
		SysUpdateCheckThread check = new SysUpdateCheckThread(MorePageFragment.this, manual);
		
		check.start();
		
	}
	
	public void shareApp() {
		shareText = preferences.getString("p_sms_share");
		// A stored value wins only when it is non-null and non-empty; otherwise the fixed
		// invitation text is sent to the composer.
		String smsBody = shareText != null && !"".equals(shareText) ? shareText
				: "我刚刚注册了政企通信录，单位组织架构清晰，联系人信息云端存储并能即时同步更新，快来下载吧！http://203.0.113.10";
		Intent intent = new Intent(context, NewMessageActivity.class);
		intent.putExtra("smsBody", smsBody);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// root即是整个view
		View root = inflater.inflate(R.layout.morepage_layout, null);
		initViews(root);
		return root;
	}
	
	@Override
	public void onResume() {
		SignInInfoTask task = new SignInInfoTask(this);
		task.execute("");
		// 30 * 60 * 1000 = 1,800,000 ms. Example: with the last check at t=0 and a resume at
		// t=1,900,000 ms, the difference exceeds the limit and a silent check runs; a resume at
		// t=1,000,000 ms skips it.
		if ((System.currentTimeMillis() - lastCheckTime) > 30 * 60 * 1000) {
			checkVersion(false);
		}
		super.onResume();
	}
	
}
