/*
 * Lists apps from the local tb_app_box table and checks each against the packages installed on the
 * device. onCreate builds the views, handler, database and prefs helpers and reads the installed
 * non-system packages. Each onResume rebuilds installedAppMap from that list, then either sends
 * message 2 to the handler for a network refresh or starts AppCenterLoadThread. loadAppsFromDb
 * fills appList and signals message 1. isInstalled looks up single packages in installedAppMap.
 */
package com.brarodex.jttxl.activity.more;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.AppManager;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：更多 - 应用中心 <br/>
 */
public class AppCenterActivity extends BaseActivity {

	ProgressDialog loadingDialog;
	AppListAdapter appAdapter;
	ArrayList<HashMap<String, String>> appList = new ArrayList<HashMap<String, String>>();

	private ArrayList<AppCenterItem> appItems = new ArrayList<AppCenterItem>();

	/**
	 * Keyed by package name. It stays null until loadInstalledPackages runs, first in onResume, so
	 * isInstalled must not be called before that.
	 */
	private HashMap<String, AppCenterItem> installedAppMap = null;

	private List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
	private ListView appListView;
	private Button refreshButton;

	private AppCenterHandler handler = null;
	private DatabaseHelper dbHelper = null;

	/**
	 * Both are overwritten by isInstalled, so they only describe the most recent lookup.
	 */
	int installedVersionCode = 0;
	private boolean installed = false;

	ProgressDialog waitDialog = null;

	int selectedIndex = 0;
	String selectedPackage = null;

	String filterText = "";

	/**
	 * Treats url as a package name. If the map holds that package with versionCode 5, the call
	 * returns true and sets installedVersionCode to 5. On a miss installedVersionCode keeps its
	 * previous value.
	 */
	public boolean isInstalled(String url) {
		if (installedAppMap.containsKey(url)) {
			installed = true;
			installedVersionCode = installedAppMap.get(url).count;
		} else {
			installed = false;
		}
		return installed;
	}

	public void initViews() {
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载，请稍候...");
		loadingDialog.setCancelable(false);

		refreshButton = (Button) findViewById(R.id.navbar_back_btn);
		refreshButton.setOnClickListener(new AppCenterBackListener(this));

		appListView = (ListView) findViewById(R.id.applistview);

		appAdapter = new AppListAdapter(this, this);
		appListView.setAdapter(appAdapter);
		appListView.setOnItemClickListener(new AppItemClickListener(this));

	}

	public void loadAppsFromDb() {
		// Cleared first, so a null or empty query result leaves no stale rows, and in that case no
		// message is sent.
		appList.clear();
		String sql = "select app_id,app_name,app_packeage,app_desc,app_version,app_ver_code,app_icon,app_size,app_provider,app_installpath,app_create_date,app_status,app_isrecomm,app_order from tb_app_box where app_status = '0'  order by app_order desc";
		ArrayList<HashMap<String, String>> apps = dbHelper.queryList(sql,
				new String[] {});

		if (apps != null && apps.size() > 0) {
			// The query result replaces the list reference; it is not merged into the old list.
			appList = apps;
			handler.sendEmptyMessage(1);
		}
	}

	public HashMap<String, AppCenterItem> loadInstalledPackages() {
		installedAppMap = new HashMap<String, AppCenterItem>();
		// Each installed package becomes one item: label as summary, package name as url,
		// versionName as date, versionCode as count.
		for (Iterator<PackageInfo> it = packageInfos.iterator(); it.hasNext();) {
			PackageInfo packageInfo = it.next();
			AppCenterItem app = new AppCenterItem(this);
			app.summary = packageInfo.applicationInfo.loadLabel(
					getPackageManager()).toString();
			app.url = packageInfo.packageName;
			app.date = packageInfo.versionName;
			app.count = packageInfo.versionCode;
			installedAppMap.put(packageInfo.packageName, app);
		}

		return installedAppMap;

	}

	com.ab.a.i imageLoader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_more_appcenter);

		handler = new AppCenterHandler(this);
		dbHelper = new DatabaseHelper(this);
		prefs = new PrefsHelper(this, "jttxl_prarm_file");

		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.sun);

		initViews();

		packageInfos = AppManager.getInstalledNonSystemPackages(this);

	}

	private PrefsHelper prefs;

	boolean needRefresh = false;

	@Override
	public void onResume() {

		loadInstalledPackages();

		// The default 0 makes a first run always stale. The limit is 4*60*60*1000 = 14,400,000 ms,
		// which fits in an int. With network, message 2 goes to the handler; otherwise, or when
		// still fresh, the local load thread runs.
		long lastCheckDate = prefs.getLong("p_app_list_check_date", 0L);

		// 超过 4 小时且有网络时重新拉取列表，否则读本地
		if (System.currentTimeMillis() - lastCheckDate > 4 * 60 * 60 * 1000) {
			if (DisplayUtils.isNetworkAvailable(this)) {
				handler.sendEmptyMessage(2);
			} else {
				Thread thread = new AppCenterLoadThread(this);
				thread.start();
			}
		} else {
			Thread thread = new AppCenterLoadThread(this);
			thread.start();
		}

		// When the flag is set, packages are read again, the map is rebuilt and the adapter
		// notified. Clearing the flag makes this happen once per request.
		if (needRefresh) {

			packageInfos = AppManager.getInstalledNonSystemPackages(this);

			loadInstalledPackages();

			appAdapter.notifyDataSetChanged();
			needRefresh = false;
		}

		super.onResume();
	}

}
