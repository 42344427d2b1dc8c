/*
 * Hosts the main tabbed screen: four fragments are added once to one container and switched by
 * hiding all of them and showing one. Tab clicks go through onClick, which clears every tab's
 * selected state, selects one, records currentTab and picks the fragment; onResume uses currentTab
 * to reopen the contacts tab. A notice marquee appears only on the home tab. Back must be pressed
 * twice to leave, and a HomeKeyWatcher is registered in each onResume and unregistered in onPause.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.crm.CardHolderFragment;
import com.brarodex.jttxl.activity.crm.ScanCardMainActivity;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.jttxl.activity.entcard.TxlPageFragment;
import com.brarodex.jttxl.activity.more.MorePageFragment;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.QuickModelHelper;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.jttxl.service.HomeKeyWatcher;
import com.brarodex.jttxl.service.JttxlService;
import com.brarodex.app.jttxl.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MainPageActivity extends BaseActivity implements View.OnClickListener {
	private HomePageFragment homePageFragment;
	private TxlPageFragment txlPageFragment;
	public ScanCardMainActivity scanCardActivity;
	public DialActivity dialActivity;
	public LinearLayout tabHome;
	public LinearLayout tabContacts;
	public LinearLayout tabCardHolder;
	/**
	 * Index order is fixed by onCreate: 0 home, 1 contacts (txlPageFragment), 2 card holder, 3
	 * more; every showFragment call relies on these indices.
	 */
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private LinearLayout tabScan;
	private LinearLayout tabDial;
	private LinearLayout tabMore;
	/**
	 * onResume re-clicks the contacts tab when this is 1; the back-key handler also sets it to 1.
	 */
	public int currentTab = 0;
	/**
	 * Intent extra key read in onNewIntent; LAUNCH_DIAL is the only value acted on here.
	 */
	public static String EXTRA_LAUNCH_TYPE = "launch_type";
	private FragmentManager fragmentManager;
	private HomeKeyWatcher jttxlServiceHelper;
	
	private MarqueeTextView noticeTextView;//系统通知跑马灯
	public static String LAUNCH_DIAL = "launch_dial";
	public static String LAUNCH_HOME = "launch_home";
	public static String LAUNCH_CONTACTS = "launch_lxr";
	
	/**
	 * Posted on uiHandler whenever the home tab is clicked.
	 */
	Runnable noticeRefreshTask = new MainPageRefreshTask(this);
	MainPageHandler uiHandler = new MainPageHandler(this);
	//处理 再按一次退出程序
	boolean exitPending = false;
	private Runnable exitResetTask = new ResetFlagTask(this);
	boolean restartPending = false;
	
	private void startJttxlService() {
		// Started once from onCreate, after the fragments are committed.
		Intent serviceIntent = new Intent(activity, JttxlService.class);
		activity.startService(serviceIntent);
	}

	/**
	 * 初始化
	 */
	private void initTabs() {
		// Every tab and the notice text share this activity as click listener, so all clicks land
		// in onClick.
		tabHome = (LinearLayout) findViewById(R.id.tab_home);
		tabHome.setOnClickListener(this);

		tabContacts = (LinearLayout) findViewById(R.id.tab_contacts);
		tabContacts.setOnClickListener(this);

		tabScan = (LinearLayout) findViewById(R.id.tab_scan);
		tabScan.setOnClickListener(this);

		tabDial = (LinearLayout) findViewById(R.id.tab_dial);
		tabDial.setOnClickListener(this);

		tabCardHolder = (LinearLayout) findViewById(R.id.tab_card_holder);
		tabCardHolder.setOnClickListener(this);

		tabMore = (LinearLayout) findViewById(R.id.tab_more);
		tabMore.setOnClickListener(this);
		
		noticeTextView = (MarqueeTextView) findViewById(R.id.system_notice_text);
		noticeTextView.setOnClickListener(this);
	}
	
	final void refreshNotice() {
		// Notices are shown only while the home tab is selected; any other tab hides the marquee.
		String noticeText = "";
		if (tabHome.isSelected()) {
			ArrayList<HashMap<String, String>> notices = EntCardCache.loadNotices(context);
			if (notices != null && notices.size() > 0) {
				for (HashMap<String, String> noticeMap : notices) {
					String notice = noticeMap.get("notice_info").toString();
					// Each entry is followed by ";" and eight spaces; notices "A" and "B" give "A;
					// B;        ".
					noticeText = noticeText + notice + ";        ";
				}
			}
			
			// An empty result hides the marquee instead of scrolling blank text.
			if (UiUtils.isEmpty(noticeText)) {
				noticeTextView.setText("");
				noticeTextView.setVisibility(View.GONE);
			} else {
				noticeTextView.setText(noticeText);
				noticeTextView.setVisibility(View.VISIBLE);
			}
		} else {
			noticeTextView.setVisibility(View.GONE);
		}
	}
	
	public void selectContactsTab() {
		// Shows the contacts fragment and clicks its group tab button; the bottom tab states are
		// set directly, without going through onClick.
		showFragment(0, fragments.get(1));
		txlPageFragment.groupTabButton.performClick();
		
		tabHome.setSelected(false);
		tabContacts.setSelected(true);
	}
	
	public void selectMoreTab() {
		// performClick routes through onClick, which clears all tab states, shows index 2 again
		// and sets currentTab to 2.
		showFragment(0, fragments.get(2));
		tabCardHolder.performClick();
		tabCardHolder.setSelected(true);
		tabHome.setSelected(false);
	}
	
	public void showFragment(int cNum, Fragment targetFragment) {
		switch (cNum) {
		case 0:
			// Only case 0 does anything: every fragment is hidden and the target shown in one
			// transaction, so exactly one is visible.
			FragmentTransaction transaction = this.fragmentManager.beginTransaction();
			Iterator<Fragment> iter = fragments.iterator();
			while(iter.hasNext()) {
				Fragment f = iter.next();
				transaction.hide(f);
			}
			transaction.show(targetFragment);
			// commitAllowingStateLoss lets this be called after state is saved, such as from
			// onResume paths, without throwing.
			transaction.commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of a back press counts; repeats and key-ups fall through to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT ).show();
				currentTab = 1;
				// The first press arms exitPending and returns false without calling super, so the
				// activity is not finished; exitResetTask runs after 2000 ms.
				uiHandler.postDelayed(exitResetTask, 2000);
				return false;
			}  else  {
				// The second press while armed opens the home screen, sending the app to the
				// background instead of finishing it.
				Intent homeIntent = new Intent(Intent.ACTION_MAIN);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				currentTab = 1;
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				this.startActivity(homeIntent);
				return true;
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			return super.dispatchKeyEvent(event);
			
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onClick(View view) {
		// All six tabs are deselected first, so at most one is selected afterwards.
		this.tabHome.setSelected(false);
		this.tabContacts.setSelected(false);
		this.tabScan.setSelected(false);
		this.tabDial.setSelected(false);
		this.tabCardHolder.setSelected(false);
		this.tabMore.setSelected(false);
		switch (view.getId()) {
		case R.id.tab_home:
			// Made visible first, but refreshNotice hides it again when there are no notices.
			noticeTextView.setVisibility(View.VISIBLE);
			
			this.tabHome.setSelected(true);
			refreshNotice();
			uiHandler.post(noticeRefreshTask);
			
			showFragment(0, fragments.get(0));
			currentTab = 0;
			break;
		case R.id.tab_contacts:
			this.tabContacts.setSelected(true);
			showFragment(0, this.fragments.get(1));
			// When the contacts fragment's group tab is already selected, clickGroupTab is called
			// on it again.
			if (txlPageFragment.groupTabButton.isSelected()) {
				txlPageFragment.clickGroupTab();
			}
			noticeTextView.setVisibility(View.GONE);
			currentTab = 1;
			break;
		case R.id.tab_card_holder:
			this.tabCardHolder.setSelected(true);
			showFragment(0, this.fragments.get(2));
			noticeTextView.setVisibility(View.GONE);
			currentTab = 2;
			break;
		case R.id.tab_more:
			this.tabMore.setSelected(true);
			showFragment(0, this.fragments.get(3));
			noticeTextView.setVisibility(View.GONE);
			
			currentTab = 3;
			break;
		case R.id.system_notice_text:
			startActivity(new Intent(context, SystemNoticeActivity.class));
			break;
		// Views without a case, such as the scan and dial tabs, show the home fragment with no tab
		// selected.
		default:
			showFragment(0, this.fragments.get(0));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_main_page);

		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// Runs before the UI is built, on every creation of this activity.
		QuickModelHelper.syncMeetModel(context);
		
		initTabs();
		// These two are created directly and given this activity through setMainPage.
		dialActivity = new DialActivity();
		dialActivity.setMainPage(this);
		scanCardActivity = new ScanCardMainActivity();
		scanCardActivity.setMainPage(this);
		fragmentManager = getSupportFragmentManager();
		
		homePageFragment = new HomePageFragment();
		homePageFragment.setMainActivity(this);
		fragments.add(homePageFragment);
		
		txlPageFragment = new TxlPageFragment();
		fragments.add(txlPageFragment);//通讯录
		fragments.add(new CardHolderFragment());
		fragments.add(new MorePageFragment());//更多

		// All four fragments go into nav_placeholder hidden, in one transaction, so later switches
		// only hide and show.
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		Iterator<Fragment> iter = fragments.iterator();
		while(iter.hasNext()) {
			Fragment f = iter.next();
			transaction.add(R.id.nav_placeholder, f);
			transaction.hide(f);
		}
		transaction.commit();

		startJttxlService();

		// Startup lands on the contacts tab with the marquee hidden.
		tabContacts.setSelected(true);
		showFragment(0, fragments.get(1));
		noticeTextView.setVisibility(View.GONE);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A LAUNCH_DIAL extra opens the contacts tab through its click path, then clicks the dial
		// button inside it.
		String launchType = intent.getStringExtra(EXTRA_LAUNCH_TYPE);
		//用于打开拨号盘功能
		if (LAUNCH_DIAL.equals(launchType)) {
			tabContacts.performClick();
			txlPageFragment.clickDialButton();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the watcher created in onResume, so each resume registers exactly one.
		jttxlServiceHelper.unregister();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// A new watcher is created and registered on every resume.
		jttxlServiceHelper = new HomeKeyWatcher(this);
		jttxlServiceHelper.setListener(new ServiceCallbackAdapter(this));
		jttxlServiceHelper.register();
		super.onResume();
		// Only 1 and 9 trigger a re-click here; a MainPageCheckThread is then started on every
		// resume.
		if (currentTab == 1) {
			this.tabContacts.performClick();
		}
		if(currentTab == 9) {
			this.tabCardHolder.performClick();
		}
		
		(new MainPageCheckThread(MainPageActivity.this)).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
