/*
 * Launch screen that shows the user's enterprise name and logo and offers to add home-screen
 * shortcuts. onCreate sets up the views, WelcomeHandler, the shortcut choices and the image
 * loader. onResume fills in user info, then either shows the shortcut dialog or starts InitThread,
 * and starts CacheCleanThread for old previous versions. The dialog listeners share this
 * activity's choiceChecked array.
 */
package com.brarodex.app.jttxl.activity.home;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.List;

/**
 * 
 * @ClassName: WelcomeActivity 
 * @Description: 欢迎页
 *
 */
public class WelcomeActivity extends BaseActivity {

	private ImageView logoView;
	private TextView nameView;
	WelcomeHandler handler;

	@SuppressWarnings("deprecation")
	private com.ab.a.i imageLoader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.s_welcome_activity);
		logoView = (ImageView) this.findViewById(R.id.logoimg);
		nameView = (TextView) this.findViewById(R.id.name_view);
		handler = new WelcomeHandler(this);

		// Parallel arrays: choiceChecked[0] and choiceChecked[1] hold the checked state of the two
		// dialog items, and both start checked.
		choiceItems = new String[] { "政企通信录", "电话" };
		choiceChecked = new boolean[] { true, true };

		// 图片加载类的实例化
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.user_default_icon);
	}

	/**
	 * 根据登录状态跳转
	 */
	final void navigateNext() {

		String p_login = preferences.getString("p_login", "");
		// Only a stored p_login of "1" counts. A missing value or any other value posts message 2
		// to WelcomeHandler after 1000 ms instead of starting SyncDataThread.
		if (!"1".equals(p_login)) {
			handler.sendEmptyMessageDelayed(2, 1000L);
			return;
		}

		SyncDataThread job = new SyncDataThread(this);
		job.start();
	}

	/**
	 * Looks for a favorites row whose title equals the given title, through the first provider
	 * found with a READ_SETTINGS read permission. It returns true only when the query returns at
	 * least one row, and any exception yields false.
	 */
	public boolean hasShortcut(Context context, String title) {
		boolean result = false;
		try {
			String uriStr;
			String AUTHORITY = findProviderAuthority(this, "READ_SETTINGS");
			if ("com.aspire.mm.Settings".equals(AUTHORITY)) {
				AUTHORITY = "com.sec.android.app.launcher.settings";
			}
			if (android.os.Build.VERSION.SDK_INT < 8) {
				uriStr = "content://" + AUTHORITY + "/favorites?notify=true";
			} else {
				uriStr = "content://" + AUTHORITY + "/favorites?notify=true";
			}
			final Uri CONTENT_URI = Uri.parse(uriStr);
			Cursor c = context.getContentResolver().query(CONTENT_URI,
					new String[] { "title", "iconResource" }, "title=?",
					new String[] { title }, null);
			if (c != null) {
				result = c.getCount() > 0;
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Scans the providers of each installed package and returns the authority of the first one
	 * whose readPermission contains the given text as a substring; for example, a permission
	 * ending in .READ_SETTINGS matches "READ_SETTINGS". It returns null when the permission is
	 * null or nothing matches.
	 */
	public String findProviderAuthority(Context context, String permission) {
		String AUTHORITY = null;
		if (permission != null) {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packageInfo = pm.getInstalledPackages(
					PackageManager.GET_PROVIDERS);
			if (packageInfo != null) {
				for (PackageInfo info : packageInfo) {
					ProviderInfo[] providers = info.providers;
					if (providers != null) {
						for (ProviderInfo provider : providers) {
							if (provider.readPermission != null) {
								if (provider.readPermission.contains(permission)) {
									AUTHORITY = provider.authority;
									break;
								}
							}
						}
					}
					// The inner break leaves only the provider loop, so this check ends the
					// package loop once a match is found.
					if (AUTHORITY != null) {
						break;
					}
				}
			}
		}
		return AUTHORITY;
	}

	/**
	 * The dialog starts from choiceChecked, and WelcomeDialogChoiceListener writes each toggle
	 * back into that array, so the array holds the current choices when OK or Cancel is pressed.
	 */
	public void showShortcutDialog() {
		new AlertDialog.Builder(context).setTitle("是否在桌面添加快捷方式！")
				.setMultiChoiceItems(choiceItems, choiceChecked,
						new WelcomeDialogChoiceListener(this))
				.setPositiveButton("确定", new WelcomeShortcutListener(this))
				.setNegativeButton("取消", new WelcomeSkipListener(this)).show();
	}

	/**
	 * 添加主页面快捷方式
	 */
	public void addMainShortcut() {
		// Sends a launcher install-shortcut broadcast with duplicate set to false. The target
		// component is named by fixed package and class strings, so they must follow any rename of
		// the package or of WelcomeActivity.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		ComponentName comp = new ComponentName("com.brarodex.a.jttxl","com.brarodex.app.jttxl.activity.home.WelcomeActivity");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,new Intent(Intent.ACTION_MAIN).setComponent(comp).addCategory(Intent.CATEGORY_LAUNCHER));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this,R.drawable.jtt_logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		this.sendBroadcast(shortcut);
	}

	/***
	 * 电话快捷拨号
	 */
	public void addJumpDialShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.fast_shortcut));
		shortcut.putExtra("duplicate", false);
		// Same request as addMainShortcut, but aimed at JumpToDialPageActivity with its own label
		// and icon.
		ComponentName comp = new ComponentName("com.brarodex.a.jttxl","com.brarodex.app.jttxl.activity.home.JumpToDialPageActivity");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,new Intent(Intent.ACTION_MAIN).setComponent(comp).addCategory(Intent.CATEGORY_LAUNCHER));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.dial_shortcut_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		this.sendBroadcast(shortcut);
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onResume() {
		if ("IMS".equals(DisplayUtils.getTerminalType(this))) {
			this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// 获取用户信息
		User user = UserInfoStore.getUser(context);
		if (user != null) {
			String name = user.getEntSimpName();
			// The short enterprise name is preferred; an empty one falls back to the full name,
			// and if both are empty the default title is shown.
			if (CommonUtils.trimOrEmpty(name).length() == 0) {
				name = user.getEntName();
			}

			String fileName = user.getEntLogo();
			fileName = CommonUtils.trimOrEmpty(fileName);
			String imgUrl = Endpoints.joinRootPath(fileName);

			imageLoader.a(logoView, imgUrl);

			if (CommonUtils.trimOrEmpty(name).length() > 0) {
				nameView.setText(name);
			} else {
				nameView.setText("政企通信录");
			}
		}
		// 显示桌面快捷方式
		currentVersion = new StringBuilder().append(DisplayUtils.getVersionCode(this)).toString();
		previousVersion = preferences.getString("p_previous_ver", "");
		String p_shortcut = preferences.getString("p_isshow_shortcut", "");
		// A stored value that differs from the current version shows the shortcut dialog; an equal
		// value skips the dialog and starts InitThread right away.
		if (!currentVersion.equals(p_shortcut)) {
			this.showShortcutDialog();
		} else {
			InitThread initThread = new InitThread(this);
			initThread.start();
		}
		// 之前版本为空或不高于3025时启动清理线程
		try {
			// For example, a previous version of "" or "3025" starts the cleanup and "3026" does
			// not; a non-numeric value makes parseInt throw, which is caught, and the cleanup is
			// skipped.
			if ("".equals(previousVersion)|| Integer.parseInt(previousVersion) <= 3025) {
				CacheCleanThread cacheCleanThread = new CacheCleanThread(this);
				cacheCleanThread.start();
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

	boolean shortcutDialogShown = false;
	String[] choiceItems = null;
	boolean[] choiceChecked = null;
	String currentVersion = "";
	String previousVersion = "";
}
