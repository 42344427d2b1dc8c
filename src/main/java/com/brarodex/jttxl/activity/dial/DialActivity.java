/*
 * A dial pad screen that combines a typed number, a contact list filtered by it and a call-log
 * list. Keypad presses reach onClick, which edits dialedNumber, shows it in two views, starts
 * filtering contactAdapter and switches which list is visible. The call button either dials or
 * loads firstMobile. Loading goes through DialHandler messages: loadCallRecords posts what 3 with
 * the logs, and onResume posts 2 and 9. onResume also starts a SearchTask when stored card
 * timestamps change. onActivityResult stores favourites from two pickers, capped at 7 or 8.
 */
package com.brarodex.jttxl.activity.dial;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.FavoriteContacts;
import com.brarodex.app.jttxl.common.anim.AnimationHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.ScheduleInfo;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialActivity extends BaseActivity implements View.OnClickListener {

	private Button numberButton1;
	private Button numberButton2;
	private Button numberButton3;
	private Button numberButton4;
	ProgressBar loadingBar;
	Button dialNumberButton;
	LinearLayout keypadPanel;
	FrameLayout emptyFrame;
	LinearLayout tabLayout;
	/**
	 * Inflated record_header view placed above the call-log rows in recordList.
	 */
	View headerView;
	private LinearLayout filterToggleLayout, keypadLayout, transferLayout,
			deleteLayout;
	public DialHandler handler;
	ListView contactList;
	ListView recordList;
	DialListAdapter contactAdapter;
	DialAdapter recordAdapter;
	AnimationHelper contactHelper;
	LinearLayout filterLayout;
	Button filterButton;
	private ProgressDialog progressDialog;
	private ImageButton callButton;
	private TextView numberView;
	private String firstMobile = "";
	private String vibrateEnabled = "";
	private String soundEnabled = "";
	/**
	 * Last timestamps read from preferences in onResume. Starting at -1 makes the first resume see
	 * a change even when no preference is stored, since the default read is 0.
	 */
	private long lastDialChange = -1;
	private long lastCardChange = -1;
	private long lastCardChange2 = -1;

	public boolean isShowing = false;

	public MainPageActivity mainPage = null;

	public void setMainPage(MainPageActivity main) {
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		// Created first because contactAdapter receives it below, and the listeners post messages
		// through it.
		handler = new DialHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在处理，请稍候...");
		progressDialog.setCancelable(false);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		dialNumberButton = (Button) findViewById(R.id.phone_number_bar);
		callButton = (ImageButton) findViewById(R.id.ib_call_action);
		keypadLayout = (LinearLayout) findViewById(R.id.ll_phone_keyboard);
		transferLayout = (LinearLayout) findViewById(R.id.ll_tab_tranfer);
		deleteLayout = (LinearLayout) findViewById(R.id.ll_phone_keyboard_back);
		numberView = (TextView) findViewById(R.id.number);
		filterButton = (Button) findViewById(R.id.btn_tab_filter_text);
		keypadPanel = (LinearLayout) findViewById(R.id.keypad_panel);
		emptyFrame = (FrameLayout) findViewById(R.id.dial_empty_frame);

		contactList = (ListView) findViewById(R.id.bind_contact_list);
		contactAdapter = new DialListAdapter(this, handler, contactList);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(contactItemListener);
		contactList.setOnScrollListener(scrollListener);

		recordList = (ListView) findViewById(R.id.bind_record_list);
		// The header is added before setAdapter, which addHeaderView requires on older Android
		// versions.
		headerView = View.inflate(context, R.layout.record_header, null);
		recordList.addHeaderView(headerView);
		recordAdapter = new DialAdapter(this, recordList);
		recordList.setAdapter(recordAdapter);
		recordList.setOnScrollListener(scrollListener);
		filterLayout = (LinearLayout) findViewById(R.id.message_search_layout);
		// The bar buttons and the filter controls share clickListener, a DialClickListener2.
		// Keypad views go to this activity's onClick instead.
		numberButton1 = (Button) findViewById(R.id.group_name_bar_l);
		numberButton1.setOnClickListener(clickListener);
		numberButton3 = (Button) findViewById(R.id.group_name_bar_center);
		numberButton3.setOnClickListener(clickListener);
		numberButton2 = (Button) findViewById(R.id.mainpage_search);
		numberButton2.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		tabLayout = (LinearLayout) findViewById(R.id.ll_dial_record_tab);
		filterToggleLayout = (LinearLayout) findViewById(R.id.ll_tab_filter);
		filterToggleLayout.setOnClickListener(clickListener);
		numberButton4 = (Button) findViewById(R.id.mainpage_config);
		numberButton4.setOnClickListener(clickListener);

		// Must run after the lookups above, because it uses dialNumberButton, keypadLayout,
		// transferLayout and callButton.
		bindClickListeners();
	}

	/**
	 * Sends every keypad key, backspace, the number bar, the keypad row, the transfer tab and the
	 * call button to onClick. A long press on backspace goes to ClearInputLongClickListener.
	 */
	private void bindClickListeners() {
		findViewById(R.id.btn_keypad_digit_1).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_2).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_3).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_4).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_5).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_6).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_7).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_8).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_9).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_0).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_star).setOnClickListener(this);
		findViewById(R.id.btn_keypad_digit_pound).setOnClickListener(this);
		findViewById(R.id.ib_call_action_backspace).setOnClickListener(this);
		dialNumberButton.setOnClickListener(this);
		keypadLayout.setOnClickListener(this);
		transferLayout.setOnClickListener(this);
		callButton.setOnClickListener(this);
		findViewById(R.id.ib_call_action_backspace).setOnLongClickListener(
				new ClearInputLongClickListener(this));
	}

	/**
	 * 查询本地联系人数据库
	 */
	final void loadContacts() {
		ArrayList<HashMap<String, String>> lxrList = ContactHelper
				.loadContacts(context);
		ArrayList<HashMap<String, String>> qyList = EntCardCache
				.loadEntCards(context);
		ArrayList<HashMap<String, String>> allList = new ArrayList<HashMap<String, String>>();
		// Phone contacts come first, then enterprise cards, each in the order its loader returned.
		allList.addAll(lxrList);
		allList.addAll(qyList);
		contactAdapter.setItems(allList);
	}

	/**
	 * 查询本地打电话记录
	 */
	final void loadCallRecords() {
		String filter = filterButton.getText().toString();
		// The call type comes from the label currently on filterButton. For example, "呼出记录" gives
		// 2, while "全部记录" or any unknown label gives 0.
		int type = 0;
		if ("已接来电".equals(filter))
			type = 1;
		else if ("呼出记录".equals(filter))
			type = 2;
		else if ("未接来电".equals(filter))
			type = 3;
		List<ScheduleInfo> allList = ContactHelper.loadCallLogs(context, type);
		// Only the unfiltered list updates firstMobile, so the call button's fallback is the first
		// entry of the full log.
		if (type == 0 && allList.size() > 0) {
			firstMobile = allList.get(0).getLocation();
		}
		// The list is handed to the handler as message 3 rather than set on recordAdapter here.
		Message msg = new Message();
		msg.what = 3;
		msg.obj = allList;
		handler.sendMessage(msg);
	}

	/**
	 * The popup is built once and reused. Its four rows are ordered all, received, outgoing,
	 * missed, and their texts are the labels loadCallRecords compares. Row clicks go to
	 * filterItemListener.
	 */
	final void showFilterPopup() {
		// 过滤的弹出框
		if (filterPopup == null) {
			List<HashMap<String, Object>> list1 = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map_dropmenu_add = new HashMap<String, Object>();
			map_dropmenu_add
					.put("ico", R.drawable.calllogs_popup_all_selector);
			map_dropmenu_add.put("text", "全部记录");
			list1.add(map_dropmenu_add);

			HashMap<String, Object> map_dropmenu_cancel = new HashMap<String, Object>();
			map_dropmenu_cancel.put("ico",
					R.drawable.calllogs_popup_missed_selector);
			map_dropmenu_cancel.put("text", "已接来电");
			list1.add(map_dropmenu_cancel);

			HashMap<String, Object> map_dropmenu_return = new HashMap<String, Object>();
			map_dropmenu_return.put("ico",
					R.drawable.calllogs_popup_outgoing_selector);
			map_dropmenu_return.put("text", "呼出记录");
			list1.add(map_dropmenu_return);

			HashMap<String, Object> map_dropmenu_edit = new HashMap<String, Object>();
			map_dropmenu_edit.put("ico",
					R.drawable.calllogs_popup_unanswered_selector);
			map_dropmenu_edit.put("text", "未接来电");
			list1.add(map_dropmenu_edit);

			SimpleAdapter adapter = new SimpleAdapter(context, list1,
					R.layout.dial_record_popu_item, new String[] { "ico",
							"text" }, new int[] { R.id.pop_dropmenu_ico,
							R.id.pop_dropmenu_text });
			View pop_window_dropmenu = this.getLayoutInflater().inflate(
					R.layout.dial_record_popu_menu, null);

			ListView listView_mainpage_dropmenu = (ListView) pop_window_dropmenu
					.findViewById(R.id.list_mainpage_dropmenu);
			listView_mainpage_dropmenu.setAdapter(adapter);

			listView_mainpage_dropmenu.setOnItemClickListener(filterItemListener);
			filterPopup = new PopupWindow(pop_window_dropmenu, UiUtils.dipToPx(
					context, 140.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.mainpage_dropmenu_bg));
			// 设置pop获取焦点
			filterPopup.setFocusable(true);
			// 设置pop是否可点击
			filterPopup.setOutsideTouchable(true);
		}

		// The x offset centres the popup under the button. For example, a 280 px popup under a 200
		// px button gives -(280-200)/2 = -40.
		filterPopup
				.showAsDropDown(filterButton,
						-(filterPopup.getWidth() - filterButton
								.getWidth()) / 2, 0);
	}

	/**
	 * Runs the tab-bar slide-down, not a keypad animation.
	 */
	final void hideKeypadAnimated() {
		slideOutTabs();
	}

	/**
	 * Runs slideInKeypad, which moves keypadPanel down out of place.
	 */
	final void showKeypadAnimated() {
		slideInKeypad();
	}

	private void slideInKeypad() {
		// Y goes from 0 to 1.0 of the panel's own height, moving it down over 300 ms.
		// AnimationEndListener gets this activity to act when it ends.
		TranslateAnimation keypadAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		keypadAnim.setInterpolator(new DecelerateInterpolator());
		keypadAnim.setDuration(300);
		keypadAnim.setAnimationListener(new AnimationEndListener(this));
		keypadPanel.startAnimation(keypadAnim);
	}

	final void slideOutKeypad() {
		// Moves the panel up from one own height below into place over 300 ms. The panel is made
		// visible between the two startAnimation calls, and the second call restarts the same
		// animation.
		TranslateAnimation keypadAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		keypadAnim.setInterpolator(new DecelerateInterpolator());
		keypadAnim.setDuration(300);
		keypadPanel.startAnimation(keypadAnim);
		keypadPanel.setVisibility(View.VISIBLE);
		keypadPanel.startAnimation(keypadAnim);
	}

	private void slideOutTabs() {
		// Moves the tab bar down by its own height over 200 ms. DialAnimationListener handles the
		// end.
		TranslateAnimation tabsAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		tabsAnim.setInterpolator(new DecelerateInterpolator());
		tabsAnim.setDuration(200);
		tabsAnim.setAnimationListener(new DialAnimationListener(this));
		tabLayout.startAnimation(tabsAnim);
	}

	final void slideInTabs() {
		// The reverse of slideOutTabs: the tab bar rises from one own height below over 200 ms and
		// is made visible first.
		TranslateAnimation tabsAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		tabsAnim.setInterpolator(new DecelerateInterpolator());
		tabsAnim.setDuration(200);
		tabLayout.startAnimation(tabsAnim);
		tabLayout.setVisibility(View.VISIBLE);
		tabLayout.startAnimation(tabsAnim);
	}

	/**
	 * Both branches clear the typed number, but only the hidden case shows the panel and sets
	 * isShowing. The programmatic backspace click then runs onClick on an empty number. That plays
	 * any enabled feedback, hides deleteLayout, may issue a filter and restores the record list.
	 */
	public void toggleKeypad() {
		if (isShowing) {
			dialedNumber = "";
			dialNumberButton.setText(dialedNumber);
		} else {
			dialedNumber = "";
			dialNumberButton.setText(dialedNumber);
			keypadPanel.setVisibility(View.VISIBLE);
			isShowing = true;
		}
		((ImageButton) findViewById(R.id.ib_call_action_backspace)).performClick();
	}

	public void refreshContacts() {
		// The same message onResume posts when the call-log timestamp has changed.
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The cap is worked out again on every result: 8 favourites without a manager mobile, 7
		// with one.
		String managerMobile = UserInfoStore.getUser(context).getManagerMobile();
		if(managerMobile == null || "".equals(managerMobile)){
			maxFavorites = 8;
		}else{
			maxFavorites = 7;
		}
		int resultCode1 = 8;
		// Request 9 with result 8 carries single contacts under "lxr". Request 7 with result 6,
		// below, carries group contacts under "grouplxr".
		if (requestCode == 9
				&& resultCode == resultCode1) {// 获得返回的联系人信息
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) bundle
					.get("lxr");
			// All or nothing: for example, 3 picked with 6 already stored under a cap of 8 gives 9
			// > 8, so nothing is added.
			if (list.size() + FavoriteContacts.countFavorites(activity) > maxFavorites) {
				Toast.makeText(this, "已超出收藏联系人数量，请重新选择！", Toast.LENGTH_SHORT)
						.show();
			} else {
				String result = "";
				boolean added = false;
				if (null != list && list.size() > 0) {
					for (HashMap<String, String> item : list) {
						String name = CommonUtils.trimOrEmpty(
								item.get("display_name")).toString();
						String tel_flag = item.get("number").toString();
						// Entries without a number get a dialog and are skipped, and the loop goes
						// on with the rest.
						if ("".equals(tel_flag)) {
							new AlertDialog.Builder(activity)
									.setTitle(name)
									.setMessage("当前用户没有可收藏的手机号码！")
									.setPositiveButton("确定", null).show();
							continue;
						}
						// Single contacts are stored by flag and id.
						result = FavoriteContacts.addFavorite(activity,
								item.get("flag"), item.get("id"));
						added = true;
					}
				}
				// result keeps only the last addFavorite reply. An empty reply counts as success
				// when at least one entry was added.
				if (added && "".equals(result)) {
					Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
				} else if (!"".equals(result)) {
					Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
				}
			}
		}

		int resultCode2 = 6;
		if (requestCode == 7
				&& resultCode == resultCode2) {// 获得返回的联系人信息
			Bundle bundle = data.getExtras();
			if (bundle == null)
				return;
			String result = "";
			ArrayList<HashMap<String, String>> group_list = (ArrayList<HashMap<String, String>>) bundle
					.get("grouplxr");
			if (group_list.size() + FavoriteContacts.countFavorites(activity) > maxFavorites) {
				Toast.makeText(this, "已超出收藏联系人数量，请重新选择！", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (null != group_list && group_list.size() > 0) {
					for (HashMap<String, String> item : group_list) {
						String name = item.get("display_name").toString();
						// The number field may hold several numbers separated by newlines, and
						// only the first one is stored.
						String tel_flag[] = item.get("number").split("\n");
						if (0 == tel_flag.length || "".equals(tel_flag[0])) {
							MessageDialog.create2(activity).setTitle(name)
									.setMessage(name + "没有可收藏的手机号码！")
									.setPositiveButton("确定", null).show();
							// In the group branch, an entry with no number ends the whole method.
							// Later entries, the toast and super.onActivityResult are then
							// skipped.
							return;
						}
						result = FavoriteContacts.addFavorite(activity,
								item.get("flag"), tel_flag[0]);
						// Stops at the first non-empty reply, which becomes the toast text.
						if (!"".equals(result)) {
							break;
						}
					}
				}
				// result stays "" when every add replies "" or the group list is empty, and both
				// cases show the success toast.
				if ("".equals(result)) {
					Toast.makeText(this, "收藏成功!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// 点击振动
		if ("1".equals(vibrateEnabled)) {
			// The pattern waits 10 ms, vibrates 20 ms, pauses 10 ms and vibrates 20 ms. The repeat
			// index -1 plays it once.
			vibrator.vibrate(new long[] { 10, 20, 10, 20 }, -1);
		}
		// 点击声音
		if ("1".equals(soundEnabled)) {
			// Both channels play at 0.8 volume, with priority 0, no loop and normal rate.
			soundPool.play(soundId, 0.8f, 0.8f, 0, 0, 1);
		}

		switch (view.getId()) {
		case R.id.ib_call_action_backspace:
			// Backspace on an empty number leaves it empty.
			int length = dialedNumber.length();
			if (length != 0) {
				dialedNumber = dialedNumber.substring(0, length - 1);
			}
			break;
		case R.id.btn_keypad_digit_1:
			dialedNumber = dialedNumber + "1";
			break;
		case R.id.btn_keypad_digit_2:
			dialedNumber = dialedNumber + "2";
			break;
		case R.id.btn_keypad_digit_3:
			dialedNumber = dialedNumber + "3";
			break;
		case R.id.btn_keypad_digit_4:
			dialedNumber = dialedNumber + "4";
			break;
		case R.id.btn_keypad_digit_5:
			dialedNumber = dialedNumber + "5";
			break;
		case R.id.btn_keypad_digit_6:
			dialedNumber = dialedNumber + "6";
			break;
		case R.id.btn_keypad_digit_7:
			dialedNumber = dialedNumber + "7";
			break;
		case R.id.btn_keypad_digit_8:
			dialedNumber = dialedNumber + "8";
			break;
		case R.id.btn_keypad_digit_9:
			dialedNumber = dialedNumber + "9";
			break;
		case R.id.btn_keypad_digit_star:
			dialedNumber = dialedNumber + "*";
			break;
		case R.id.btn_keypad_digit_0:
			dialedNumber = dialedNumber + "0";
			break;
		case R.id.btn_keypad_digit_pound:
			dialedNumber = dialedNumber + "#";
			break;
		case R.id.ll_phone_keyboard:
			// The keypad row posts message 1 to the handler.
			this.handler.sendEmptyMessage(1);
			break;
		case R.id.ll_tab_tranfer:
			tabLayout.setVisibility(View.VISIBLE);
			// Returns result code 4 with an empty Intent to the caller and closes the screen.
			setResult(4, new Intent());
			finish();
			break;
		case R.id.ib_call_action:
			// With nothing typed, the press only copies firstMobile into the field, so a second
			// press dials it. ACTION_CALL places the call directly, which needs the CALL_PHONE
			// permission, and the number is then cleared.
			if (dialedNumber.length() == 0) {
				dialedNumber = firstMobile;
				break;
			} else {
				Uri uri = Uri.fromParts("tel", dialedNumber, null);
				Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
				startActivity(callIntent);
				dialedNumber = "";
			}
			break;
		}
		// 点击拨出号码后
		if (dialedNumber.length() == 0) {
			deleteLayout.setVisibility(View.GONE);
		} else {
			emptyFrame.setVisibility(View.GONE);
			deleteLayout.setVisibility(View.VISIBLE);
			// 限制电话号码长度
			if (dialedNumber.length() > 30) {
				dialedNumber = dialedNumber.substring(0, 30);
			}
		}

		// 编辑拨出号码框
		dialNumberButton.setText(dialedNumber);
		numberView.setText(dialedNumber);
		// 这里主要实现随着拨出的号码滤除联系人列表
		if (!suppressFilter) {
			// A filter request goes out only while filterCounter is 0. Later presses only increase
			// it, and this class only ever sets it to 1 or increments it.
			if (filterCounter == 0) {
				filterCounter = 1;
				contactAdapter.getFilter().filter(dialedNumber);
			} else {
				filterCounter++;
			}
			// 当无拨号号码时 ,恢复初始界面状态
			if (dialedNumber.length() == 0) {
				recordList.setVisibility(View.VISIBLE);
				emptyFrame.setVisibility(View.VISIBLE);
				contactList.setVisibility(View.GONE);
				filterLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * When true, onClick skips both the contact filtering and the empty-number view reset.
	 */
	boolean suppressFilter = false;
	int filterCounter = 0;
	
	private int maxFavorites = 8;
	private AbsListView.OnScrollListener scrollListener = new DialScrollListener(
			this);

	/**
	 * onResume posts the reload message only while this is 0.
	 */
	int initialLoadFlag = 0;

	PopupWindow filterPopup = null;
	private AdapterView.OnItemClickListener filterItemListener = new DialTabClickListener(
			this);

	/**
	 * The typed number. After each onClick it holds at most 30 characters.
	 */
	String dialedNumber = "";
	private View.OnClickListener clickListener = new DialClickListener2(this);

	HashMap<String, String> filterMap = new HashMap<String, String>();

	/**
	 * ListView项目监听
	 */
	private AdapterView.OnItemClickListener contactItemListener = new DialItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dial_list);
		// The vibrator and sound must exist before any click reaches onClick.
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// 初始化声音模块 选择多媒体模式
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// 载入音频
		soundId = soundPool.load(this, R.raw.button_tiny, 1);
		contactHelper = new AnimationHelper();
		initViews();
		// 收藏联系人: its add results come back to this activity's onActivityResult
		if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.dial_empty_frame, new FavoriteCardFragment()).commit();
	}

	private Vibrator vibrator;
	private SoundPool soundPool;
	private int soundId;

	@Override
	protected void onDestroy() {
		if (soundPool != null) {
			soundPool.release();
			// Cleared after release so a repeated onDestroy does not release it twice.
			soundPool = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Call logs reload when the stored timestamp differs from the last one seen or
		// recordAdapter is empty. The adapter count excludes the list header.
		long date = prefs.getLong("p_dail_change_date", 0l);
		if (date != lastDialChange || recordAdapter.getCount() == 0) {
			lastDialChange = date;
			if (initialLoadFlag == 0) {
				handler.sendEmptyMessage(2);
			}
		}
		long date2 = prefs.getLong("p_card_change_date", 0l);
		long date3 = prefs.getLong("p_ent_txl_change_date", 0l);
		// A change in either card timestamp starts one SearchTask with an empty query.
		if (date2 != lastCardChange || date3 != lastCardChange2) {
			lastCardChange = date2;
			lastCardChange2 = date3;
			new SearchTask(this).execute("");
		}
		// Only "1" turns on click vibration or sound, and a missing preference reads as "0".
		vibrateEnabled = prefs.getString("p_dial_shock", "0");
		soundEnabled = prefs.getString("p_dial_sound", "0");
		// Message 9 is posted on every resume, whatever changed.
		handler.sendEmptyMessage(9);
		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {
		if (vibrator != null) {
			// Stops any click vibration still running when the screen leaves view.
			vibrator.cancel();
		}
		super.onStop();
	}
}
