/*
 * Lets the user pick one or more phone contacts, then either returns them to the message or dial
 * screen or opens the system editor on them. onCreate reads the start extras, builds the views and
 * starts LoadContactsTask. loadContacts, buildLetterIndex and updateLetterIndex fill the contact
 * lists, letterIndex and sectionLabels, which the adapter, the listeners and onTouch read.
 * Selection is kept in each contact map as the string "true" or "false" under cBox.
 * ContactItemClickListener, selectAll and deselectAll write it, and getCheckedContacts reads it.
 * The floating letterHint window is added in initViews and removed in onDestroy.
 */
package com.brarodex.app.jttxl.activity.contact;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.PinyinComparator;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// ============================================================================
// SelectContactActivity.java - 选择联系人活动
//
// 实现 View.OnTouchListener 用于字母索引栏的触摸处理。
// 支持单选/多选模式。
// 搜索中使用计数机制避免频繁过滤。
// ============================================================================
public class SelectContactActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * 初始化各种控件。
	 */
	private void initViews() {

		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(clickListener);

		multiButton = (Button) findViewById(R.id.multi_button);
		multiButton.setOnClickListener(clickListener);

		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(clickListener);

		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		this.titleText = (TextView) findViewById(R.id.txlAppName);

		// 单选模式时隐藏“多选”按钮
		if (this.singleSelect) {
			// Reads singleSelect, so onCreate must parse the extras before it calls initViews.
			this.multiButton.setVisibility(View.GONE);
		}

		// 拖动时显示的字母提示框
		letterHint = (TextView) getLayoutInflater().inflate(
				R.layout.pinyin_hint_text, null);

		// 获取窗口管理器
		WindowManager windowManager = getWindowManager();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, 24, -3);

		// The hint becomes a separate window over the activity, and onDestroy removes it again.
		windowManager.addView(letterHint, lp);

		// 联系人列表
		contactList = (ListView) findViewById(R.id.contactInfo);
		contactAdapter = new ContactAdapter(this, this, contactList);
		contactList.setAdapter(contactAdapter);

		// 右侧的字母索引
		sideBarLayout = (FrameLayout) findViewById(R.id.side_bar);
		indexBar = (LinearLayout) findViewById(R.id.index_bar);
		indexWrapper = (FrameLayout) findViewById(R.id.indexWrapper);
		indexBar.setOnTouchListener(this);
		indexBar.setLongClickable(true);

		// Row clicks toggle cBox through ContactItemClickListener, and scrolling updates the hint
		// through ContactScrollListener.
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		contactList.setOnScrollListener(new ContactScrollListener(this));

	}

	/**
	 * 加载联系人数据。
	 * 根据操作类型加载全部联系人或指定分组的联系人。
	 */
	final void loadContacts() {

		// For any other operation nothing is loaded here, and shownContacts just takes the current
		// allContacts.
		if ("lxrAllSms".equals(this.operation)
				|| "addHaveContact".equals(this.operation)
				|| "favoriteAll".equals(this.operation)) {

			// groupId is the empty string unless lxrZuId was passed in the extras.
			if ("".equals(groupId)) {
				allContacts = ContactHelper.loadContacts(this);
			} else {
				// 加载指定分组的联系人
				allContacts = ContactHelper.searchContacts(this, groupId);
			}

			if ("lxrAllSms".equals(this.operation)) {

				// 按照各个电话拆分联系人的信息，一个号码一条记录
				List<HashMap<String, String>> tempMapList = new ArrayList<HashMap<String, String>>();

				if (allContacts != null && allContacts.size() > 0) {
					String numbers = "";
					for (HashMap<String, String> map : allContacts) {

						numbers = map.get("number");
						// A contact's numbers are separated by newlines. "138\n139" becomes two
						// cloned maps with one number each, blank pieces are dropped, and a
						// single-number map is added as is.
						String[] numberArray = numbers.split("\n");
						if (numberArray.length > 1) {
							for (String realNumber : numberArray) {

								if (CommonUtils.trimOrEmpty(realNumber)
										.length() > 0) {
									// HashMap.clone is shallow, which is enough here because the
									// map holds only strings and only number is replaced.
									HashMap<String, String> tempMap = (HashMap<String, String>) map
											.clone();
									tempMap.put("number", realNumber);
									tempMapList.add(tempMap);
								}
							}
						} else {
							tempMapList.add(map);
						}

					}
				}

				allContacts = tempMapList;
			}

			Collections.sort(allContacts, new PinyinComparator());

			// 初始时将所有对象的选择状态都取消
			for (HashMap<String, String> map : allContacts) {
				// Removing cBox clears any selection left in maps reused from an earlier load, and
				// a missing key counts as unchecked in getCheckedContacts.
				map.remove("cBox");
			}

		}

		// After this, shownContacts and allContacts refer to the same list, so they also share
		// every contact map.
		shownContacts = allContacts;
	}

	// 全选
	final void selectAll() {
		if (shownContacts != null && shownContacts.size() > 0) {
			for (HashMap<String, String> map : shownContacts) {
				// Only shown rows are checked, while updateSubmitLabel below counts over
				// allContacts.
				map.put("cBox", "true");
			}

			contactAdapter.notifyDataSetChanged();
		}

		updateSubmitLabel();
	}

	/**
	 * 获取所有当前选择的联系人列表。
	 *
	 * @return 选择的联系人列表
	 */
	private List<HashMap<String, String>> getCheckedContacts() {
		List<HashMap<String, String>> selectList = new ArrayList<HashMap<String, String>>();
		// Scans allContacts rather than shownContacts, so rows checked before a search narrowed
		// the list are still counted. Only the exact string "true" counts as checked.
		if (allContacts != null && allContacts.size() > 0) {
			for (HashMap<String, String> map : allContacts) {

				if ("true".equals(map.get("cBox"))) {
					selectList.add(map);
				}
			}
		}

		return selectList;
	}

	/**
	 * 取消全部现有已选择项。
	 * 主要用于单选模式下确保只有一个选择项。
	 */
	final void deselectAll() {
		if (shownContacts != null && shownContacts.size() > 0) {
			for (HashMap<String, String> map : shownContacts) {
				// Sets "false" instead of removing the key; getCheckedContacts treats the row as
				// unchecked either way.
				map.put("cBox", "false");
			}

			contactAdapter.notifyDataSetChanged();
		}

		updateSubmitLabel();
	}

	/**
	 * 根据已选择项数量更新确认按钮显示文字，例如：确定(2)。
	 */
	final void updateSubmitLabel() {
		List<HashMap<String, String>> selectList = getCheckedContacts();

		if (selectList.size() == 0) {
			submitButton.setText(this.confirmLabel);
		} else {
			// With confirmLabel "确定" and three checked rows, the button reads 确定(3).
			submitButton.setText(this.confirmLabel + "(" + selectList.size()
					+ ")");
		}
	}

	/**
	 * 编辑选定的联系人。
	 * 调用系统的联系人编辑界面。
	 */
	final void editSelectedContact() {
		List<HashMap<String, String>> selectList = getCheckedContacts();

		if (selectList.size() == 0) {
			// 没有选择时提示选择
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择现有联系人。")
					.setPositiveButton("确定", null).show();
		} else if (selectList.size() != 0) {

			// Builds an ACTION_EDIT intent on the contacts provider URI for the contact id, adds
			// the passed mobile number as the phone extra, and finishes this screen after starting
			// it.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			for (HashMap<String, String> currentMap : selectList) {
				// 指定待编辑的联系人Uri路径
				Uri uri = Uri.parse("content://com.android.contacts/contacts/"
						+ currentMap.get("id"));
				intent.setData(uri);
				intent.putExtra("phone", mobileNumber);
			}

			startActivity(intent);
			this.finish();
		}
	}

	// 完成选择，返回到短信界面
	final void returnToMessage() {
		List<HashMap<String, String>> selectContacts = getCheckedContacts();

		// More than 100 checked contacts only shows a warning and returns nothing. Because of the
		// check order, a selection of 101 never reaches the empty test.
		if (selectContacts.size() > 100) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您选择的人数超过100人,可能会影响群发短信功能！")
					.setPositiveButton("确定", null).show();
		} else if (selectContacts.size() == 0) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择联系人。")
					.setPositiveButton("确定", null).show();
		} else if (selectContacts.size() != 0) {
			ArrayList<HashMap<String, String>> lxr = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> currentMap : selectContacts) {
				String numberValue = currentMap.get("number");

				String[] numbers = new String[] { numberValue };

				// An empty number skips the split and keeps [""], so numbers[0] always exists; for
				// "138\n139" only 138 is sent.
				if (numberValue.length() > 0) {
					numbers = numberValue.split("\n");
				}

				HashMap<String, String> newMap = new HashMap<String, String>();
				newMap.put("flag", currentMap.get("flag"));
				newMap.put("id", currentMap.get("id"));
				newMap.put("display_name", currentMap.get("display_name"));
				// 只取第一个号码
				newMap.put("number", numbers[0]);

				lxr.add(newMap);
			}
			// 返回选择的联系人信息
			Intent intent = new Intent();
			intent.putExtra("lxr", lxr);

			intent.setClass(SelectContactActivity.this,
					NewMessageActivity.class);

			// Hands the reduced maps under lxr to the caller with result code 2 before finishing.
			setResult(2, intent);

			finish();
		}

	}

	// 完成选择，返回到拨号界面
	final void returnToDial() {
		List<HashMap<String, String>> selectContacts = getCheckedContacts();

		// The limit here is 7. Unlike the message path, the full number string is passed without
		// splitting, along with the photo, type and pinyin keys.
		if (selectContacts.size() > 7) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("您选择的人数超过7人！")
					.setPositiveButton("确定", null).show();
		} else if (selectContacts.size() == 0) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择要收藏的联系人。")
					.setPositiveButton("确定", null).show();
		} else if (selectContacts.size() != 0) {
			ArrayList<HashMap<String, String>> lxr = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> currentMap : selectContacts) {

				HashMap<String, String> newMap = new HashMap<String, String>();
				newMap.put("flag", currentMap.get("flag"));
				newMap.put("id", currentMap.get("id"));
				newMap.put("display_name", currentMap.get("display_name"));
				newMap.put("number", currentMap.get("number"));

				newMap.put("photo_id", currentMap.get("photo_id"));
				newMap.put("type", currentMap.get("type"));
				newMap.put("py_j", currentMap.get("py_j"));
				newMap.put("py_q", currentMap.get("py_q"));

				lxr.add(newMap);
			}
			// 返回选择的联系人信息
			Intent intent = new Intent();
			intent.setClass(SelectContactActivity.this,
					DialActivity.class);
			intent.putExtra("lxr", lxr);

			// Hands the copies under lxr to the caller with result code 8 before finishing.
			setResult(8, intent);

			finish();
		}

	}

	/**
	 * 构建字母索引。
	 * 记录每个首字母第一次出现的联系人位置，
	 * 便于使用字母快速定位联系人。
	 */
	final void buildLetterIndex() {

		// 字母索引
		letterIndex = new HashMap<String, Integer>();

		HashMap<String, String> contactMap;
		String firstLetter;
		String sLetter;

		// Indexes shownContacts from the end, so each letter ends up with its lowest position in
		// that list. For py_q "li", "lu" and "ma" at positions 0, 1 and 2, L maps to 0 and M to 2.
		for (int j = shownContacts.size() - 1; j >= 0; j--) {
			contactMap = shownContacts.get(j);
			sLetter = CommonUtils.trimOrEmpty(contactMap.get("py_q"));

			if (sLetter == null || sLetter.length() == 0) {
				// 没有拼音的为一组
				firstLetter = "#";
			} else {
				firstLetter = sLetter.substring(0, 1).toUpperCase();

				// 不在 A-Z 之间的为一组
				if (firstLetter.charAt(0) > 'Z' || firstLetter.charAt(0) < 'A') {
					// A first letter outside A to Z after upper-casing, such as a digit, goes into
					// the same "#" group as names with no pinyin.
					firstLetter = "#";
				}
			}

			// 从后向前遍历，最后存储的是第一个相同字母的联系人位置
			letterIndex.put(firstLetter, Integer.valueOf(j));
		}

		// 按字母排序
		Set<String> setLetters = letterIndex.keySet();
		List<String> listLetters = new ArrayList<String>();
		for (Iterator<String> iterator = setLetters.iterator(); iterator
				.hasNext(); listLetters.add(iterator.next()))
			;

		// String order puts "#" before "A", so when present it becomes the first label.
		Collections.sort(listLetters);

		sectionLabels = new String[listLetters.size()];
		listLetters.toArray(sectionLabels);
	}

	// 生成右侧的拼音首字母索引栏
	final void updateLetterIndex() {
		if (!showLetters) {
			sideBarLayout.setVisibility(View.GONE);
		} else if (sectionLabels.length != 0) {

			// getHeight gives the laid-out bar height. A 370 px bar with 12 labels gives (370 -
			// 10) / 12 = 30 px rows, and with 4 labels the result of 90 is capped at 50.
			indexItemHeight = (indexBar.getHeight() - 10) / sectionLabels.length;
			if (indexItemHeight > 50)
				indexItemHeight = 50;

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					-1, indexItemHeight);

			for (String label : sectionLabels) {
				TextView labelView = new TextView(this);
				labelView.setLayoutParams(lp1);
				labelView.setText(label);
				labelView
						.setTextAppearance(this, R.style.letter_index_style);
				labelView.setGravity(Gravity.CENTER);
				indexBar.addView(labelView);
			}

			sideBarLayout.setVisibility(View.VISIBLE);
		}
	}

	// ================================================
	// 成员变量
	// ================================================
	Handler uiHandler = null;   // 消息处理器
	boolean showLetters = true; // 是否显示右侧的拼音字母索引

	ProgressDialog progressDialog = null;

	// 全部联系人和显示的联系人
	List<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();
	List<HashMap<String, String>> shownContacts = new ArrayList<HashMap<String, String>>();

	String keyword = "";     // 搜索用的关键字
	public HashMap<String, Integer> letterIndex;         // 拼音首字母索引（字母 -> 首次出现的位置）

	// *****************************************************
	// 从启动参数取出的变量
	// *****************************************************
	boolean singleSelect = false;   // 是否单选模式
	private String titleName = "";
	private String mobileNumber = "";       // 传入的手机号码

	private String lastQuery = "";
	private String confirmLabel = "确定";

	// 当前的操作类型，例如：
	// lxrAllSms:取出全部的联系人信息，每个号码一条记录
	// addHaveContact:添加到现有联系人
	// favoriteAll:收藏联系人
	String operation = "";

	// 根据分组ID加载属于本分组的联系人，为空时加载全部联系人
	private String groupId = "";
	// 标题文字
	private TextView titleText;

	/**
	 * SearchTextWatcher starts a FilterContactsTask only when this is 0, and otherwise just
	 * increments it.
	 */
	int searchCounter = 0;  // 搜索计数

	private ListView contactList;           // 联系人列表
	private View.OnClickListener clickListener = new SelectContactClickListener(this);
	EditText searchInput;                   // 搜索联系人输入框
	private Button confirmButton;
	private Button submitButton;            // 确定按钮
	private Button multiButton;
	FrameLayout sideBarLayout;                // 索引侧边栏布局
	private FrameLayout indexWrapper;
	private LinearLayout indexBar;
	private int indexItemHeight = 26;

	/**
	 * Sorted labels built by buildLetterIndex. The array starts empty, so updateLetterIndex adds
	 * no labels before the first build.
	 */
	public String[] sectionLabels = new String[0];
	TextView letterHint;

	ContactAdapter contactAdapter;

	/**
	 * 创建时调用。
	 *
	 * @param savedInstanceState 保存的实例状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_select_contact_main);
		this.uiHandler = new ContactHandler(this);

		Bundle bundle = this.getIntent().getExtras();

		// The extras Bundle is used without a null check, so the activity must be started with
		// extras that include op.
		this.operation = bundle.getString("op");

		// 是否为单选
		try {
			// getBoolean returns false when isSingleSelect is absent.
			this.singleSelect = bundle.getBoolean("isSingleSelect");
		} catch (Exception ee) {
			this.singleSelect = false;
			Log.e("SelectContactActivity", "拨号陌生号码单选参数！");
		}

		try {
			this.mobileNumber = bundle.getString("mobile");
			if (this.mobileNumber == null) {
				this.mobileNumber = "";
			}
		} catch (Exception ee) {
			Log.e("SelectContactActivity", "拨号保存号码为空！");
		}

		// 是否传入了联系人分组编号，没有传入时加载全部的联系人
		try {
			this.groupId = bundle.getString("lxrZuId");
			if(this.groupId == null){
				this.groupId = "";
			}
		} catch (Exception ee) {
			Log.e("SelectContactActivity", "联系人组ID为空！");
		}

		progressDialog = new ProgressDialog(this);
		// setCancelable(false) keeps the back key from dismissing the dialog.
		progressDialog.setCancelable(false);

		// 各个控件初始化
		initViews();

		// Loading starts only after initViews has created the adapter, the index bar and the hint.
		LoadContactsTask task = new LoadContactsTask(this);
		task.execute("");
	}

	/**
	 * 销毁时调用，清理资源。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 移除悬浮的字母提示框
		getWindowManager().removeView(letterHint);
	}

	@Override
	protected void onResume() {

		// 设备类型为 IMS 时使用横屏显示
		String deviceType = DisplayUtils.getDeviceType(this);
		// Landscape is requested before super.onResume.
		if ("IMS".equals(deviceType)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onResume();
		// Clearing focus leaves the search box unfocused each time the screen comes back.
		searchInput.clearFocus();
	}

	// 在索引栏上按下或滑动时，显示字母提示框并跳转到对应字母的联系人
	@Override
	public boolean onTouch(View v, final MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() != MotionEvent.ACTION_DOWN
				&& event.getAction() != MotionEvent.ACTION_MOVE) {

			indexBar.setBackgroundResource(0);

			letterHint.setVisibility(View.INVISIBLE);

		} else {
			// 设置拖动的背景
			indexBar.setBackgroundResource(R.drawable.index_mbar_add);

			// 显示字母提示框
			letterHint.setVisibility(View.VISIBLE);

			// Worked example: with the index wrapper top at 150 px, a touch at raw Y 250 and 25 px
			// rows, characterLineNum is 4, the fifth label.
			int coords[] = new int[2];

			// 获取索引容器在屏幕中的位置
			indexWrapper.getLocationOnScreen(coords);

			// 点击的字母行序号
			int characterLineNum = (int) ((event.getRawY() - coords[1]) / indexItemHeight);

			// 根据字母行序号获取对应联系人的列表位置
			int sectionPosition = contactAdapter.getPositionForSection(characterLineNum);

			// A negative section position is not scrolled to, so the list stays where it is.
			if (sectionPosition >= 0) {
				contactList.setSelectionFromTop(sectionPosition, 0);
			}

		}
		// Returning true keeps the move and up events of the gesture coming to this listener.
		return true;
	}

}
