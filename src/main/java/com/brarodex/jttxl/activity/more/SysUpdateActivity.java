/*
 * Update-result screen. It reads the download details from the launching intent, shows the latest
 * and current versions and the update notes, and binds the back, cancel and download buttons to
 * their listeners. It also prepares a loading dialog and a non-cancelable horizontal progress
 * dialog for the download. Finally it opens a PrefsHelper on a named parameter file; the
 * package-private fields hold what those listeners need.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

/**
 * 系统版本更新的Activity。
 */
public class SysUpdateActivity extends BaseActivity {

	/**
	 * Extra keys read by index in readIntentExtras, so their order matters: index 0 goes to
	 * fileSize, 1 to fileSizeBytes, 2 to aboutInfo and 3 to latestVersion.
	 */
	public final static String[] intentKeys = { "url", "file_size", "about_info", "new_version" };

	/**
	 * Static, so one value is shared by every instance and stays while the process lives.
	 */
	static public long lastCheckTime = 0;

	PrefsHelper paramStore;

	int fileSizeBytes = 0;

	/** 当前版本 */
	private String currentVersion;
	/** 当前版本号 */
	private int currentVersionCode;
	/** 更新内容 */
	private TextView descriptionView;
	/** 当前版本号信息 */
	private TextView currentVersionView;
	/** 最新版本号信息 */
	TextView latestVersionView;
	private Button updateButton;

	/**
	 * Filled from the url extra, not from file_size.
	 */
	String fileSize;

	String latestVersion;

	private ProgressDialog loadingDialog = null;

	/** 下载中提示 */
	ProgressDialog downloadDialog = null;

	private String aboutInfo = "";

	/** 下载按钮 */
	private Button downloadButton;
	/** 取消按钮 */
	private Button checkButton;

	private boolean autoCheck = true;

	LinearLayout contentLayout;

	private void readIntentExtras() {
		fileSize = intent.getStringExtra(intentKeys[0]);
		// The file_size extra is parsed with parseIntOrZero into this int field.
		fileSizeBytes = CommonUtils.parseIntOrZero(intent.getStringExtra(intentKeys[1]));
		aboutInfo = intent.getStringExtra(intentKeys[2]);
		latestVersion = intent.getStringExtra(intentKeys[3]);
	}

	private void initViews() {
		descriptionView = (TextView) findViewById(R.id.encrypt_tip_tv);
		contentLayout = (LinearLayout) findViewById(R.id.wallet_layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(R.layout.check_result);

		// Extras must be read before the texts below are set, since latestVersion and aboutInfo
		// come from them.
		this.readIntentExtras();
		// 信息初始化
		initViews();

		currentVersion = DisplayUtils.getVersionName(this);
		currentVersionCode = DisplayUtils.getVersionCode(this);

		updateButton = (Button) findViewById(R.id.update_back_btn);
		updateButton.setOnClickListener(new CancelClickListener2(this));

		latestVersionView = (TextView) findViewById(R.id.latest_version_tv);
		// A missing latest-version extra still shows the label, followed by the text null from
		// string concatenation.
		latestVersionView.setText(Html.fromHtml("最新版本："+latestVersion));
		currentVersionView = (TextView) findViewById(R.id.local_version_tv);
		currentVersionView.setText("当前版本：" + currentVersion);
		checkButton = (Button) findViewById(R.id.update_cancel_btn);
		// The cancel button id gets UpdateClickListener2, while the back button id gets
		// CancelClickListener2.
		checkButton.setOnClickListener(new UpdateClickListener2(this));
		downloadButton = (Button) findViewById(R.id.update_confirm_btn);
		// The confirm button's label is set here in code.
		downloadButton.setText("下载更新");
		downloadButton.setOnClickListener(new StartUpdateClickListener(this));

		// Only created here; this method never shows it.
		loadingDialog = new ProgressDialog(this);

		downloadDialog = new ProgressDialog(this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle("正在下载...");
		// Not cancelable, so the back key cannot dismiss it while a download is shown.
		downloadDialog.setCancelable(false);

		// Update notes are rendered as HTML with no image getter or tag handler.
		descriptionView.setText(Html.fromHtml(this.aboutInfo, null, null));

		paramStore = new PrefsHelper(this, "jttxl_prarm_file");
	}

}
