/*
 * Hosts the CRM visit page. Two tab buttons swap MyVisitFragment and ColleagueVisitFragment into
 * one container through the child fragment manager, and an add button opens the visit form or a
 * popup menu. It also fronts the OcrServer card scan service: checking authorization, starting the
 * camera screen and fetching scanned cards by UUID, with each outcome delivered to a callback
 * object that holds this fragment. onCreateView fetches the server and its auth state and builds
 * the views; onActivityCreated then wires the listeners and selects the first tab. The scan name
 * list and count are static, so every instance shares them.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.calbetor.uploadSdk.OcrActivityCamera;
import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrmMainPageFragment extends BaseFragment implements View.OnClickListener {

	public static String[] tabTitles = new String[0];
	private Button backButton;
	private Button myVisitTabButton;
	private Button colleagueVisitTabButton;
	public Button addVisitButton;
	private FragmentManager fragmentManager;
	private MyVisitFragment myVisitFragment;
	private ColleagueVisitFragment colleagueVisitFragment;
	public ProgressBar progressBar;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	CrmMainHandler scanStateHandler = null;
	String mobile = "";
	private AdapterView.OnItemClickListener popupItemListener = new CrmMenuItemClickListener(this);
	/**
	 * Read from ocrServer.isAuth() in onCreateView; authenticate and requestCardData both branch
	 * on it.
	 */
	boolean isAuthorized;// 验证标志
	String authMessage = "";// 验证信息
	OcrServer ocrServer;
	HashMap<String, String> scanResult = null;
	ProgressDialog scanProgressDialog;
	/**
	 * Static, so these outlive any one fragment and are shared by every instance in the process.
	 */
	static ArrayList<String> scanResultNames = new ArrayList<String>();
	static int scanCount = 0;
	PopupWindow popupWindow = null;

	/**
	 * Builds a non-cancelable progress dialog for card recognition and looks up the buttons. Click
	 * listeners are attached later, in initTabs.
	 */
	private void initViews(View view) {
		scanProgressDialog = new ProgressDialog(activity);
		scanProgressDialog.setTitle("进度");
		scanProgressDialog.setMessage("名片正在识别中....");
		scanProgressDialog.setCancelable(false);
		backButton = (Button) view.findViewById(R.id.back);
		addVisitButton = (Button) view.findViewById(R.id.top_btn_add);
		myVisitTabButton = (Button) view.findViewById(R.id.tab_my_visit);
		colleagueVisitTabButton = (Button) view.findViewById(R.id.tab_colleague_visit);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
	}

	/**
	 * 用户验证
	 */
	final String authenticate(String code) {
		// When not yet authorized, the auth request goes out with OcrAuthCallback as the receiver
		// of its outcome, and the method returns authMessage as it stands at that moment. When
		// already authorized, it returns a message refusing a repeat check.
		if (!isAuthorized) {
			ocrServer.auth(Endpoints.getCdnHost(), Endpoints.getUploadHost(), code, new OcrAuthCallback(this));
		} else {
			authMessage = "已经验证过了，不能重复验证!";
		}
		return authMessage;

	}

	/**
	 * Fragment order matters: onClick reads index 0 for the my-visit tab and index 1 for the
	 * colleague tab. Each child gets a reference back to this fragment. The closing performClick
	 * runs the my-visit branch of onClick, so the first tab is selected and shown at start.
	 */
	private void initTabs() {
		backButton.setOnClickListener(this);
		addVisitButton.setOnClickListener(this);
		myVisitTabButton.setOnClickListener(this);
		colleagueVisitTabButton.setOnClickListener(this);
		fragmentManager = getChildFragmentManager();
		myVisitFragment = new MyVisitFragment();
		myVisitFragment.mainPageFrm = this;
		fragments.add(myVisitFragment);
		colleagueVisitFragment = new ColleagueVisitFragment();
		colleagueVisitFragment.mainFragment = this;
		fragments.add(colleagueVisitFragment);
		// 初始化默认选中第一页
		myVisitTabButton.performClick();
	}

	final void openCamera() {
		startActivity(new Intent(activity, OcrActivityCamera.class));
	}

	/**
	 * The three-item menu and its window are built on the first call and reused after that; item
	 * clicks go to popupItemListener.
	 */
	public void showAddMenu() {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		if (popupWindow == null) {
			HashMap<String, String> addVisit = new HashMap<String, String>();
			addVisit.put("text", "手动添加");
			list.add(addVisit);
			HashMap<String, String> scanCard = new HashMap<String, String>();
			scanCard.put("text", "名片扫描");
			list.add(scanCard);
			HashMap<String, String> upateCard = new HashMap<String, String>();
			upateCard.put("text", "更新名片");
			list.add(upateCard);
			SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.txl_multilist_popup_item, new String[] { "text" },
					new int[] { R.id.txlmulti_menu_text });
			View popupView = activity.getLayoutInflater().inflate(R.layout.txl_list_multi_list, null);
			ListView listView = (ListView) popupView.findViewById(R.id.txlmulti_menu);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(popupItemListener);
			// Width is fixed at 100 dp converted to pixels, and the height wraps the list.
			popupWindow = new PopupWindow(popupView, UiUtils.dpToPx(context, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置背景图片
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
			popupWindow.setFocusable(true);
			// 设置点击窗口外边窗口消失
			popupWindow.setOutsideTouchable(true);
		}
		// Shifts the popup left by a third of how much wider it is than the add button. With a 200
		// px popup and an 80 px button, the x offset is -(200-80)/3 = -40.
		popupWindow.showAsDropDown(addVisitButton, -(popupWindow.getWidth() - addVisitButton.getWidth()) / 3, 0);
	}

	/**
	 * Callers must update the tab selection first, because the add button's visibility is read
	 * from colleagueVisitTabButton: hidden on the colleague tab, shown otherwise.
	 */
	public void switchTab(Fragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (colleagueVisitTabButton.isSelected()) {
			addVisitButton.setVisibility(View.GONE);
		}else{
			addVisitButton.setVisibility(View.VISIBLE);
		}
		transaction.replace(R.id.fragment_visit_container, fragment);
		transaction.commit();
	}

	public void handleAddAction(String op) {
		// Only "MPJ" shows the add menu. Any other value, including the "VISIT" sent by the add
		// button, opens CrmCreateVisitRecordActivity directly.
		if ("MPJ".equals(op)) {
			showAddMenu();
		} else {
			startActivity(new Intent(activity, CrmCreateVisitRecordActivity.class));
		}
	}

	public void requestCardData(String[] uuids) {
		// Card data is fetched only when the OCR server reported authorization; otherwise a
		// failure toast is shown and no request is made.
		if (isAuthorized) {
			ocrServer.getDataWithUUID(uuids, new OcrCardsCallback(this));
		} else {
			Toast.makeText(activity, "名片扫描失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	}

	public void bindUploadListener() {
		// Routes the OCR server's upload events to OcrUploadCallback, which holds this fragment.
		ocrServer.setUploadListener(new OcrUploadCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTabs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;
		case R.id.top_btn_add:
			handleAddAction("VISIT");
			break;
		case R.id.tab_my_visit:// “我的拜访”按钮
			// Selection state and text colors are set before switchTab, which reads the selection
			// to decide whether the add button is shown.
			myVisitTabButton.setSelected(true);
			myVisitTabButton.setTextColor(getResources().getColor(R.color.white));
			colleagueVisitTabButton.setSelected(false);
			colleagueVisitTabButton.setTextColor(getResources().getColor(R.color.skyblue));
			switchTab(fragments.get(0));
			break;
		case R.id.tab_colleague_visit:// "同事拜访“按钮
			colleagueVisitTabButton.setSelected(true);
			colleagueVisitTabButton.setTextColor(getResources().getColor(R.color.white));
			myVisitTabButton.setSelected(false);
			myVisitTabButton.setTextColor(getResources().getColor(R.color.skyblue));
			switchTab(fragments.get(1));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs before onActivityCreated, so ocrServer, isAuthorized and the views are ready when
		// initTabs wires them. The server is obtained with the application, not the activity.
		scanStateHandler = new CrmMainHandler(this);
		mobile = UserInfoStore.getUser(context).getMobile();
		ocrServer = OcrServer.getServer(activity.getApplication());
		isAuthorized = ocrServer.isAuth();
		// Inflated with no parent, so the root's layout attributes are not resolved against the
		// container here.
		View view = inflater.inflate(R.layout.crm_main_page_fragment, null);
		initViews(view);
		return view;
	}
}
