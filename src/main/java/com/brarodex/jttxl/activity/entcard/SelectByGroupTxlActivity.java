/*
 * Lets the user pick people from the enterprise directory, browsing a group tree in a drawer or a
 * contact list with a letter index, and then either returns their numbers to the caller or sends
 * them invitations. onCreate reads the intent extras before binding views, and onResume clears the
 * shown list's selection and asks selectHandler to reload when the stored change date differs.
 * Groups come recursively from EntCardCache and are flattened by expansion state. Picks are kept
 * as card ids in selectedCardIds, whose size shows on the submit button. The floating letter is
 * added to the WindowManager and removed in onDestroy.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.a.jttxl.util.DeviceUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 按分组(或首字母)选择联系人
 */
public class SelectByGroupTxlActivity extends BaseActivity implements
		OnTouchListener {

	com.ab.a.i						IL;

	ProgressDialog					progressD;

	DrawerLayoutA					drawerL;						// 抽屉组件
	FrameLayout						drawerF;						// 抽屉组件

	// 通讯录预加载-------------------------------------------------------------
	public ProgressBar				pb;
	// 控件-------------------------------------------------------------------
	private Button					cancelButton = null;
	Button							confirmButton = null;
	private Button					submitButton = null;
	private String					submitText = "确定";
	Button							searchButton = null;
	EditText						searchEdit = null;					// 搜索框
	FrameLayout						letterPopup;							// 字母小弹出层
	TextView						floatingLetter;							// 弹出的首字母

	String							entId = "";
	String							groupFlag;
	String							inviteEntId;
	private String					inviteArr;						// 邀请开通的用户
	String							groupOp;

	String							lastKeyword = "";						// 上次查询关键词
	// 控件-------------------------------------------------------------------
	private LinearLayout			sectionBar;
	private FrameLayout				indexFrame;
	private ListView				groupListView;
	private ListView				contactListView;					// 联系人列表

	/**
	 * Group currently chosen in the drawer; reloadIfChanged resets it to null.
	 */
	GroupItem2						selectedGroup = null;

	/**
	 * Pixel height of one letter row in the side bar, recomputed by showSectionIndex and used by
	 * onTouch to turn a finger position into a letter index.
	 */
	private int						sectionHeight = 26;

	/**
	 * Maps each index letter, or "#", to the smallest contactList position whose pinyin starts
	 * with it.
	 */
	HashMap<String, Integer>		sectionPositions;						// 字母侧栏所有首字母所需的项目位置
	boolean							showSections = true;								// 当前是否展现首字母侧栏

	public String[]					sectionLetters = {};					// 首字母

	// 初始化加载标志
	boolean							firstLoad = true;
	int								lastScrollState = 0;				// 滚动状态

	int								lastFirstVisible = 0;

	SelectHandler					selectHandler = null;
	LayoutInflater					inflater = null;

	/**
	 * Top-level group items; each carries its own children, so this list holds the whole tree.
	 */
	ArrayList<GroupItem2>			allGroups = new ArrayList<GroupItem2>();			// 分组数据
	/**
	 * Flattened rows the group adapter shows: each top-level group, plus the children of any group
	 * whose checked flag is set.
	 */
	ArrayList<GroupItem2>			visibleGroups = new ArrayList<GroupItem2>();		// 可见分组数据

	ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();			// 数据-显示的数据
	/**
	 * Extra list of contact rows that this class never reads or writes.
	 */
	ArrayList<HashMap<String, String>> pendingContacts = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String>	selectedCardRecord = new HashMap<String, String>();
	private ArrayList<HashMap<String, String>> inviteMobiles = new ArrayList<HashMap<String, String>>();	// 选择将开通的用户
	/**
	 * Card ids picked across lists; a set, so picking the same card twice counts once.
	 */
	HashSet<String>					selectedCardIds = new HashSet<String>();				// 选择的名片ID

	/**
	 * Starts at -1 so the first reloadIfChanged always differs from the stored date, which
	 * defaults to 0.
	 */
	private long					lastChangeDate = -1;												// 上次变更日期
	// 适配器------------------------------------------------------------------
	GroupListAdapter2				groupAdapter;
	ContactAdapter					contactAdapter;

	public SelectByGroupTxlActivity() {
		// Defaults that stand until readIntentExtras runs; getStringExtra returns null for a
		// missing extra, so a missing groupFlag turns "G" into null.
		groupFlag = "G";
		groupOp = "";
		inviteArr = "";
		inviteEntId = "";
	}

	/**
	 * Returns the key of the group and of all its descendants in depth-first pre-order, e.g. A
	 * with children B and C, where C has child D, gives [A, B, C, D].
	 */
	private ArrayList<String> collectGroupKeys(GroupItem2 group) {
		ArrayList<String> keys = new ArrayList<String>();

		keys.add(group.key);

		if (group.children == null || group.children.size() <= 0) {
			return keys;
		}

		for (GroupItem2 g : group.children) {
			keys.addAll(collectGroupKeys(g));
		}

		return keys;
	}

	/**
	 * Builds the subtree under groupKey by calling itself for each child. It returns null rather
	 * than an empty list when there are no subgroups, so leaves have null children.
	 */
	final ArrayList<GroupItem2> loadChildGroups(String groupKey,
			GroupItem2 parentItem) {
		ArrayList<HashMap<String, String>> groups = EntCardCache
				.loadSubGroups(context, groupKey);

		if (groups == null || groups.size() <= 0) {
			return null;
		}

		ArrayList<GroupItem2> groupItems = new ArrayList<GroupItem2>();

		HashMap<String, String> group;
		GroupItem2 g;
		String k;

		int pDip = DeviceUtils.dipToPx(context, 15.0F);

		for (int i = 0; i < groups.size(); i++) {
			group = groups.get(i);
			k = group.get("group_id");

			g = new GroupItem2(this);
			g.key = k;
			g.name = group.get("group_name");
			g.count = group.get("card_num");

			if (parentItem != null) {
				// Each level indents 15dp past its parent, so a grandchild of a top-level group
				// sits 30dp past that group; top-level items keep the default indent and a null
				// parent.
				g.indent = parentItem.indent + pDip;
				g.parent = parentItem;
			}

			g.children = loadChildGroups(g.key, g);
			groupItems.add(g);
		}

		return groupItems;
	}

	/**
	 * Adds every contact now shown to the selection, then refreshes the rows and the button count.
	 */
	final void refreshSelectedCount() {
		if (contactList != null && contactList.size() > 0) {
			for (HashMap<String, String> h : contactList) {
				selectedCardIds.add(h.get("card_id"));
			}

			contactAdapter.notifyDataSetChanged();
		}

		updateSubmitButton();
	}

	/**
	 * Looks each selected id up again in EntCardCache; the order follows HashSet iteration, not
	 * the list order.
	 */
	private List<HashMap<String, String>> collectSelectedCards() {
		List<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();

		if (selectedCardIds == null || selectedCardIds.size() <= 0) {
			return records;
		}

		for (String cardId : selectedCardIds) {
			// Overwrites the selectedCardRecord field on each pass, so afterwards it holds the
			// last record read.
			selectedCardRecord = EntCardCache.findEntCardById(context, cardId);

			records.add(selectedCardRecord);
		}

		return records;
	}

	/**
	 * Removes only the shown contacts from the selection; ids picked from other lists stay in the
	 * set.
	 */
	final void removeChecked() {
		if (contactList != null && contactList.size() > 0) {
			for (HashMap<String, String> u : contactList) {
				if (selectedCardIds.contains(u.get("card_id"))) {
					selectedCardIds.remove(u.get("card_id"));
				}
			}

			contactAdapter.notifyDataSetChanged();
		}

		updateSubmitButton();
	}

	final void updateSubmitButton() {
		if (selectedCardIds.size() == 0) {
			submitButton.setText(submitText);
		} else {
			// With 3 picked and submitText "确定" the button reads "确定(3)".
			submitButton.setText(submitText + "(" + selectedCardIds.size()
					+ ")");
		}
	}

	/**
	 * Returns the picks to the caller under result code 2. More than 100 picks or none at all
	 * shows a dialog and stops without finishing.
	 */
	final void submitSelection() {
		List<HashMap<String, String>> records = collectSelectedCards();
		if (records.size() > 100) {
			new android.app.AlertDialog.Builder(SelectByGroupTxlActivity.this)
					.setTitle("提示")
					.setMessage("您选择的人数超过100人,可能会影响群发短信功能！")
					.setPositiveButton("确定", null).show();
			return;
		} else if (records.size() == 0) {
			new android.app.AlertDialog.Builder(SelectByGroupTxlActivity.this)
					.setMessage("请选择联系人。").setTitle("提示")
					.setPositiveButton("确定", null).show();

			return;
		}

		ArrayList<HashMap<String, String>> numbers = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> card: records) {
			HashMap<String, String> number = new HashMap<String, String>();
			number.put("flag", card.get("flag"));
			number.put("display_name", card.get("card_name"));
			// When is_show is "1" the short code is sent as the number; otherwise the mobile is
			// used. short_code is copied either way.
			if ("1".equals(card.get("is_show"))) {
				number.put("number", card.get("short_code"));
			} else {
				number.put("number", card.get("mobile"));
			}
			number.put("short_code", card.get("short_code"));
			numbers.add(number);
		}

		Intent intent = new Intent();
		intent.putExtra("grouplxr", numbers);
		setResult(2, intent);
		finish();
	}

	/**
	 * Caps an invitation at 20 people. It maps each picked card's mobile to a directory user id
	 * and builds a comma-joined id string, then asks for confirmation.
	 */
	final void inviteSelected() {
		Log.e("=======SelectByGroupTxlActivity", "邀请开通但未登录用户");
		List<HashMap<String, String>> records = collectSelectedCards();

		if (records.size() > 20) {
			new android.app.AlertDialog.Builder(this).setTitle("提示")
					.setMessage("每次邀请不能超过20人！")
					.setPositiveButton("确定", null).show();
			return;
		} else if (records.size() == 0) {
			new android.app.AlertDialog.Builder(this).setMessage("请选择联系人。")
					.setTitle("提示").setPositiveButton("确定", null).show();
			return;
		}

		HashMap<String, String> cardRecord;
		HashMap<String, String> userRecord;
		String inviteUserId = "";
		for (HashMap<String, String> card : records) {
			userRecord = EntCardCache.findEntUserByMobile(context,
					CommonUtils.trimOrEmpty(card.get("mobile")));

			// Cards whose mobile has no user record are skipped, so the id list can be shorter
			// than the selection.
			if (userRecord != null) {
				inviteUserId += CommonUtils.trimOrEmpty(userRecord
						.get("user_id")) + ",";
			}
		}
		String myMobile = CommonUtils.trimOrEmpty(UserInfoStore.getUser(context)
				.getMobile());
		cardRecord = EntCardCache.findEntCardByMobile(context, myMobile);
		// 显示名称
		String inviteUser = myMobile;
		if (cardRecord != null) {
			inviteUser = CommonUtils.trimOrEmpty(cardRecord.get("card_name"));
			if ("".equals(inviteUser)) {
				inviteUser = myMobile;
			}
		}
		// The string ends in a comma, e.g. "11,12,", and split drops the trailing empty entry,
		// giving 2. An empty string is special-cased to zero, because splitting it would yield one
		// empty element.
		String[] userId = inviteUserId.length() == 0 ? new String[0]
				: inviteUserId.split(",");
		Log.e("", "inviteUser:" + inviteUser + "/inviteUserId:" + inviteUserId);
		new android.app.AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(
						"您已选择了" + userId.length
								+ "人，我们将以短信方式发送至所选人员。对方收到邀请短信后，3天内登陆并使用政企客户端，则邀请成功哦！")
				.setPositiveButton("确定", new InviteConfirmListener(this, inviteUser, inviteUserId))
				.setNegativeButton("取消", new DialogFinishListener(this)).show();
	}

	/**
	 * Rebuilds the side bar with one TextView per letter. The bar must already be laid out, since
	 * the row height comes from its measured height.
	 */
	final void showSectionIndex() {
		if (showSections == false) {
			letterPopup.setVisibility(View.GONE);
			return;
		}

		sectionBar.removeAllViews();

		if (sectionLetters.length == 0) {
			return;
		}

		int fillScreen = sectionBar.getHeight() - 10; // 留出些头尾空距
		// E.g. a 530px bar with 20 letters gives (530-10)/20 = 26px rows; 5 letters would give
		// 104, capped below at 50.
		this.sectionHeight = fillScreen / sectionLetters.length;
		if (this.sectionHeight > 50) {
			this.sectionHeight = 50;
		}
		LinearLayout.LayoutParams pLayout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, this.sectionHeight);

		TextView textView;

		for (String sectionLetter : sectionLetters) {
			textView = new TextView(context);

			textView.setLayoutParams(pLayout);
			textView.setText(sectionLetter);
			textView.setTextAppearance(this,
					R.style.ListItem_Section_Title_Style);
			textView.setGravity(Gravity.CENTER);

			sectionBar.addView(textView);
		}

		letterPopup.setVisibility(View.VISIBLE);
	}

	/**
	 * 递归遍历分组,已展开分组的子分组一并返回,得到可见分组列表
	 */
	public ArrayList<GroupItem2> flattenVisibleGroups(ArrayList<GroupItem2> items) {
		ArrayList<GroupItem2> visibleItems = new ArrayList<GroupItem2>();
		// Tests allGroups rather than items, so an empty tree yields an empty list at every depth.
		if (allGroups == null || allGroups.size() <= 0) {
			return visibleItems;
		}

		for (GroupItem2 g : items) {
			visibleItems.add(g);

			if (g.checked && g.children != null && g.children.size() > 0) {
				visibleItems.addAll(flattenVisibleGroups(g.children));
			}
		}

		return visibleItems;
	}

	/**
	 * 读取页面参数信息
	 */
	public void readIntentExtras() {
		Intent data = getIntent();
		try {
			groupFlag = data.getStringExtra("groupFlag");
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "groupFlag参数有误！");
		}

		try {
			groupOp = data.getStringExtra("groupOP");
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "groupOP参数有误！");
		}
		// 邀请政企的省份标识
		try {
			inviteEntId = data.getStringExtra("inviteEntId");
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "inviteEntId参数有误！");
		}
		// 需要邀请开通的用户手机号
		try {
			inviteArr = data.getStringExtra("inviteArr");
			// Comma-separated mobiles each become a map with a single "mobile" entry in
			// inviteMobiles. A missing extra makes length() throw into the catch, leaving the list
			// empty.
			if (inviteArr.length() > 0) {
				List<String> ss = Arrays.asList(inviteArr.split(","));
				for (int i = 0; i < ss.size(); i++) {
					HashMap<String, String> inviteRecord = new HashMap<String, String>();
					String mobile = ss.get(i).toString();
					inviteRecord.put("mobile", mobile);
					Log.e("", "====" + mobile);

					inviteMobiles.add(inviteRecord);
				}
			}
		} catch (Exception e) {
			Log.e("SelectByGroupTxlActivity", "inviteArr参数有误！");
		}
	}

	/**
	 * 控件
	 */
	public void bindViews() {
		// 通讯录预加载
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		// 按钮
		cancelButton = (Button) findViewById(R.id.selectByGroupTxlCancelBtn);
		cancelButton.setOnClickListener(this.buttonClickListener);

		confirmButton = (Button) findViewById(R.id.selectByGroupTxlSubmitBtn0);
		confirmButton.setOnClickListener(buttonClickListener);

		submitButton = (Button) findViewById(R.id.selectByGroupTxlSubmitBtn);
		submitButton.setOnClickListener(buttonClickListener);

		// In INVITE mode the submit button says "邀请" and the separate confirm button is hidden.
		if ("INVITE".equals(groupOp)) {
			submitText = "邀请";

			confirmButton.setVisibility(View.GONE);
		} else {
			submitText = "确定";

			confirmButton.setVisibility(View.VISIBLE);
		}

		entId = UserInfoStore.getUser(this).getEntId() + "";

		drawerL = (DrawerLayoutA) findViewById(R.id.selectByGroupTxlDrawerView);
		drawerL.setVisibleWidth(UiUtils.dipToPx(this, 200.0F));
		drawerL.setDrawerCallback(new DrawerStateListener(this));

		drawerF = (FrameLayout) findViewById(R.id.drawerFrame);

		groupListView = (ListView) findViewById(R.id.selectByGroupTxlListGroup);
		contactListView = (ListView) findViewById(R.id.selectByGroupTxlListContact);

		searchButton = (Button) findViewById(R.id.selectByGroupTxlBtnSearch);
		searchButton.setOnClickListener(this.buttonClickListener);

		searchEdit = (EditText) findViewById(R.id.selectByGroupTxlEdtSearch);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));

		sectionBar = (LinearLayout) findViewById(R.id.selectByGroupTxlLlBar);
		indexFrame = (FrameLayout) findViewById(R.id.indexFrame);
		letterPopup = (FrameLayout) findViewById(R.id.selectByGroupTxlFloatLayer);

		groupAdapter = new GroupListAdapter2(this, this);
		groupListView.setAdapter(groupAdapter);

		contactAdapter = new ContactAdapter(this, this);
		contactListView.setAdapter(contactAdapter);

		sectionBar.setOnTouchListener(this);

		floatingLetter = (TextView) (this.getLayoutInflater().inflate(
				R.layout.popup_selectbygroup, null));

		WindowManager wm = (WindowManager) (getWindowManager());
		// The letter bubble goes straight into the window, not the layout. It is neither focusable
		// nor touchable, so touches reach the views beneath it.
		wm.addView(floatingLetter, new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT));

		contactListView.setOnItemClickListener(new ContactItemClickListener(this));

		contactListView.setOnScrollListener(new ContactScrollListener(this));
	}

	/**
	 * Reloads when the stored change date moved or the contact adapter is empty. It resets the
	 * keyword and group first, then posts handler messages 1 and 9 in that order.
	 */
	public void reloadIfChanged() {
		searchEdit.clearFocus();

		// 如果有联系人变更或初次加载时，重新加载
		long changeDate = preferences.getLong("p_ent_txl_change_date", 0L);

		if (lastChangeDate != changeDate || contactAdapter.getCount() == 0) {
			lastChangeDate = changeDate;

			lastKeyword = "";
			selectedGroup = null;

			selectHandler.sendEmptyMessage(1);
			selectHandler.sendEmptyMessage(9);
		}
	}

	public void refreshGroupList() {
		// Called after a group's checked flag changes, to rebuild the visible rows from the tree.
		visibleGroups = flattenVisibleGroups(allGroups);

		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据groupFlag和inviteEntId 从不同的通讯录获取联系人信息
	 */
	public ArrayList<HashMap<String, String>> loadInviteUsers() {
		String mobile;
		ArrayList<HashMap<String, String>> inviteCards = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> inviteCard;
		for (HashMap<String, String> inviteMobile : inviteMobiles) {
			inviteCard = new HashMap<String, String>();
			mobile = inviteMobile.get("mobile");
			if ("G".equals(groupFlag)) {
				// 从本政企通讯录中取得用户信息
				inviteCard = EntCardCache.findEntCardByMobile(context, mobile);
			} else {
				// 从其他政企通讯录中取得用户信息
				inviteCard = OtherEntDao.queryCardByMobile(context, mobile,
						inviteEntId);
			}
			if (inviteCard != null) {
				inviteCards.add(inviteCard);
			}
		}
		return inviteCards;
	}

	/**
	 * 根据拼音构建首字母索引
	 */
	public void buildSectionIndex() {
		String firstPy;

		sectionPositions = new HashMap<String, Integer>();

		for (int i = contactList.size() - 1; i >= 0; i--) {
			firstPy = CommonUtils.trimOrEmpty((String) contactList.get(i)
					.get("py_q"));

			// Blank pinyin, or a first character outside A to Z after upper-casing, such as a
			// digit, is grouped under "#".
			if (firstPy == null || firstPy.length() == 0) {
				firstPy = "#";
			} else {
				firstPy = firstPy.substring(0, 1).toUpperCase();

				if (firstPy.charAt(0) > 'Z' || firstPy.charAt(0) < 'A') {
					firstPy = "#";
				}
			}

			sectionPositions.put(firstPy, i);
		}

		Iterator<String> iter = sectionPositions.keySet().iterator();
		ArrayList<String> sectionList = new ArrayList<String>();

		String section;

		while (iter.hasNext()) {
			section = iter.next();

			sectionList.add(section);
		}

		// Plain string order, so "#" (code 0x23) sorts before "A".
		Collections.sort(sectionList, new Comparator() {
			@Override
			public int compare(Object oLeft, Object oRight) {
				String sLeft = (String) oLeft;
				String sRight = (String) oRight;

				return sLeft.compareTo(sRight);
			}
		});

		sectionLetters = new String[sectionList.size()];
		sectionList.toArray(sectionLetters);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.select_by_group_txl);

		// The handler is created here, before onResume's reloadIfChanged posts to it.
		this.selectHandler = new SelectHandler(this);

		this.inflater = LayoutInflater.from(context);

		this.progressD = new ProgressDialog(this);
		progressD.setCancelable(false);

		// 图片加载器参数
		IL = new com.ab.a.i(context);
		IL.d(100);
		IL.e(100);
		IL.f(1);
		IL.c(R.drawable.person_bg);

		readIntentExtras();
		bindViews();

		// Toggles the drawer once at start-up, changing it from its initial state.
		drawerL.toggleDrawer();

		firstLoad = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		((WindowManager) (getWindowManager())).removeView(floatingLetter);
	}

	@Override
	protected void onPause() {
		// The bubble sits in its own window outside the layout, so it is hidden by hand while the
		// activity is paused.
		floatingLetter.setVisibility(View.INVISIBLE);

		super.onPause();
	}

	@Override
	public void onResume() {
		// IMS 时将屏幕强制横向
		if ("IMS".equals(DeviceUtils.getSimOperator(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// 清除当前列表的选择并刷新选择数量
		removeChecked();
		reloadIfChanged();

		super.onResume();
	}

	/**
	 * 手指触摸字母分组bar的事件监听
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouchEvent(event);

		int action = event.getAction();

		if (action != MotionEvent.ACTION_DOWN
				&& action != MotionEvent.ACTION_MOVE) {
			sectionBar.setBackgroundResource(0);
			floatingLetter.setVisibility(View.INVISIBLE);
		} else {
			sectionBar.setBackgroundResource(R.drawable.bg_selectbygroup_bar);
			floatingLetter.setVisibility(View.VISIBLE);

			int[] viewPosition = new int[2];
			this.indexFrame.getLocationOnScreen(viewPosition);
			int top = viewPosition[1];
			// Offset below the index frame's top divided by the row height, e.g. top 200, rawY 265
			// and 26px rows give 65/26 = 2, the third letter.
			int sectionIndex = (int) ((event.getRawY() - top) / sectionHeight);

			int position = contactAdapter.getPositionForSection(sectionIndex);

			// A negative position means the adapter found no row for that section, so the list is
			// not scrolled.
			if (position >= 0) {
				contactListView.setSelectionFromTop(position, 0);
			}
		}

		// Returning true claims the gesture, so further move and up events keep coming to this
		// listener.
		return true;
	}

	// ---------Listeners-----------------------------------------------------------

	private OnClickListener	buttonClickListener	= new SelectByGroupClickListener(
														this);
}
