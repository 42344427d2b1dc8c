/*
 * Lets the user pick enterprise contacts and book a voice conference. The left drawer lists the
 * group tree built by loadGroupTree and flattened by flattenGroups. The right list shows cards,
 * with a letter index from buildLetterIndex that drives onTouch. Picks are kept as card ids in
 * selectedCardIds, and their count is shown on the submit button. submitReservation needs at least
 * three picks; it builds the attendee list, auth URL and JSON body into fields and then starts
 * AuthorizeTask. onCreate runs initViews before it sets up the server URLs, Gson and the user's
 * own entry.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.ActivityUtil;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.Md5Utils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * @ClassName: MeetingReservationActivity
 * @Description: 预定会议界面
 */
public class MeetingReservationActivity extends BaseActivity implements View.OnTouchListener {
	// 确认
	private String confirmText = "确定";
	// 提示 progressDialog
	ProgressDialog progressDialog = null;
	// 企业id
	String entId = "";
	// 选中的分组key
	String selectedGroupKey = "";
	// 选中的分组
	GroupNode selectedGroup = null;
	// 字母索引简便高度
	private int itemHeight = 26;
	// 是否显示字母索引
	boolean indexVisible = true;
	// 所有索引
	public String[] indexLetters = new String[] {};
	boolean initialized = true;
	
	int startIndex = 0;
	int endIndex = 0;

	// 消息处理器
	MeetingMessageHandler messageHandler = null;
	// 布局加载器
	LayoutInflater layoutInflater = null;
	// 加载了子分组的所有分组节点
	ArrayList<GroupNode> allGroups = new ArrayList<GroupNode>();
	// 当前可见的分组节点，除了隐藏的节点
	ArrayList<GroupNode> visibleGroups = new ArrayList<GroupNode>();
	// 所有当前分组下的名片
	ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();
	// 筛选后的名片列表
	ArrayList<HashMap<String, String>> filteredContacts = new ArrayList<HashMap<String, String>>();
	// 搜索结果
	private ArrayList<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();
	// 当前的名片信息
	private HashMap<String, String> currentContact = new HashMap<String, String>();

	// 分组列表 Adapter
	GroupAdapter groupAdapter;
	// 名片列表 Adapter
	CardListAdapter contactAdapter;
	// 名片条目
	List<HashMap<String, String>> contactItems = new ArrayList<HashMap<String, String>>();
	// 被选中的名片ID
	HashSet<String> selectedCardIds = new HashSet<String>();

	// 字母索引列表
	private LinearLayout indexBar;
	// 字母索引容器
	private FrameLayout indexContainer;
	// 中间提示框
	FrameLayout letterOverlay;
	// 中间提示框文字区域
	TextView letterPopup;
	// 左侧侧滑菜单
	private ListView groupListView;
	// 名片列表
	private ListView contactListView;
	// 添加组按钮
	Button addButton;
	// 全选按钮
	Button selectAllButton;
	// 确认提交按钮
	private Button submitButton;
	// 标题返回按钮
	private Button backButton;
	// 加载进度条
	public ProgressBar progressBar;
	// 抽屉菜单布局
	DrawerLayoutA drawerLayout;
	// 搜索框
	EditText searchEditText;
	// 组名字母索引
	HashMap<String, Integer> letterPositions;
	// 通信录变更日期
	private long lastChangeDate = -1;
	// 图片加载
	com.ab.a.i imageLoader = null;


	// -------------------- 请求集团会议服务使用到的信息 -----------------------------
	String apiVersion = "1.0";
	/**
	 * appKey and appSecret both go into the MD5 sign. appKey is also sent in both request URLs,
	 * while appSecret appears only inside the sign.
	 */
	String appKey = "YOUR_APP_KEY";
	private String appSecret = "YOUR_APP_SECRET"; 
	String accessToken = "";
	private String format = "json";
	// 会议主题
	private String meetingSubject = "会议申请测试";
	// 会议类型
	private String mediaTypes = "Voice";
	// 会议时间类型
	private String timeTypes = "instant";
	private String extraInfo = "";
	// 预定会议id
	private long reservedId = 23;
	private String remarks = "";
	private String location = "";
	private int retryCount = 3;
	/**
	 * timeZone, language and autoInvite are copied as strings into the JSON body in
	 * submitReservation.
	 */
	private String timeZone = "56";
	private String language = "Zh-CN";
	private String autoInvite = "true";

	// 预定会议请求URL
	String conferenceBaseUrl = "";
	/**
	 * Created in onCreate; submitReservation relies on it being set.
	 */
	private Gson gson = null;
	/**
	 * Rebuilt on each submit from conferenceBaseUrl, which ends in "?", so the query parameters
	 * append directly.
	 */
	String conferenceRequestUrl = "";
	// 获取認證URL
	String authUrl = "";
	// 鉴权请求头
	String authorization = "";
	// 請求接口内容
	String jsonBody = "";
	/**
	 * Set in onCreate together with conferenceBaseUrl, from the same host.
	 */
	private String authBaseUrl = "";

	// 当前登录用户信息
	private User currentUser = null;

	// 本人手机号码
	private String mobileNumber = "";
	// 本人名片信息
	private HashMap<String, String> selfContact;

	// 用户登录密码
	String password = "YOUR_PASSWORD";

	/**
	 * One listener is shared by the back, select-all, submit and add buttons. It is built at field
	 * init so that initViews can attach it.
	 */
	private View.OnClickListener clickListener = new ReservationClickListener(this);

	/**
	 * Returns the node's id and the ids of all its descendants in pre-order, whether or not nodes
	 * are expanded. For example, root A with children B (which has child C) and D gives [A, B, C,
	 * D].
	 */
	ArrayList<String> collectGroupIds(GroupNode node) {
		ArrayList<String> result = new ArrayList<String>();
		// 添加当前节点到结果集合
		result.add(node.key);

		// 添加子分组ID到结果集合
		if (node.children != null && node.children.size() > 0) {
			for (GroupNode child : node.children) {
				result.addAll(this.collectGroupIds(child));
			}
		}

		return result;
	}

	/**
	 * 递归加载选中政企通信录总分组的子分组
	 * 
	 * @param parentId
	 * @param parent
	 */
	final ArrayList<GroupNode> loadGroupTree(String parentId, GroupNode parent) {
		ArrayList<HashMap<String, String>> subGroups = EntCardCache
				.loadSubGroups(context, parentId);

		// Returns null rather than an empty list when a group has no subgroups, so leaf nodes end
		// up with children == null, and the readers of children check for null.
		if (subGroups == null || subGroups.size() <= 0) {
			return null;
		}

		ArrayList<GroupNode> children = new ArrayList<GroupNode>();

		// 初始化子分组
		GroupNode subGroup = null;
		String subGroupId = "";

		// 转换dp对应pix
		int mapMarginPx = DisplayUtils.dpToPx(context, 15.0F);

		for (HashMap<String, String> item : subGroups) {
			subGroupId = item.get("group_id");
			subGroup = new GroupNode(this);
			subGroup.key = subGroupId;
			subGroup.name = item.get("group_name");
			subGroup.memberCount = item.get("card_num");

			// 设置缩进
			if (parent != null) {
				// depth is a pixel indent. Each level adds the pixel value of 15dp to its parent's
				// depth. Top-level nodes get no parent and keep GroupNode's default depth.
				subGroup.depth = parent.depth + mapMarginPx;
				subGroup.parent = parent;
			}

			// Depth-first: each node runs its own loadSubGroups query before its next sibling is
			// built.
			subGroup.children = this.loadGroupTree(subGroup.key, subGroup);

			children.add(subGroup);
		}

		return children;
	}

	/**
	 * Read bytes from the stream
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream is) throws IOException {
		// Copies in 1024-byte chunks until read returns -1, then closes the stream it was given,
		// so callers cannot reuse it.
		byte[] buff = new byte[1024];
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read(buff)) != -1) {
			bytestream.write(buff, 0, ch);
		}
		is.close();
		bytestream.close();

		return bytestream.toByteArray();
	}

	/**
	 * Needs the content layout to be set already. It also adds letterPopup to the WindowManager as
	 * its own window, which onDestroy removes.
	 */
	private void initViews() {
		progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
		// 标题返回按钮
		backButton = (Button) this.findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(clickListener);
		// 全选按钮
		selectAllButton = (Button) this.findViewById(R.id.select_all_button);
		selectAllButton.setOnClickListener(clickListener);
		// 确认提交按钮
		submitButton = (Button) this.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(clickListener);

		entId = new StringBuilder(String.valueOf(UserInfoStore.getUser(this).getEntId()))
				.toString();
		
		/**
		 * left menu
		 */
		// 抽屉菜单布局
		drawerLayout = (DrawerLayoutA) findViewById(R.id.drawer_layout);
		//设置可见宽度  
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200.0F));
		//设置抽屉菜单状态回调
		drawerLayout.setDrawerCallback(new DrawerStateListener2(this));

		groupListView = (ListView) this.findViewById(R.id.group_list);
		contactListView = (ListView) this.findViewById(R.id.card_list);
		// 添加组按钮
		addButton = (Button) this.findViewById(R.id.share_next_step);
		addButton.setOnClickListener(clickListener);
		// 搜索框
		searchEditText = (EditText) this.findViewById(R.id.search_keyword);
		searchEditText.addTextChangedListener(new ReservationSearchWatcher(this));

		/**
		 * letter index bar
		 */
		// 字母索引列表
		indexBar = ((LinearLayout) findViewById(R.id.index_bar));
		// 字母索引容器
		indexContainer = ((FrameLayout) findViewById(R.id.index_frame));
		// 中间提示框
		letterOverlay = ((FrameLayout) findViewById(R.id.letter_overlay));

		// 分组列表 Adapter
		groupAdapter = new GroupAdapter(MeetingReservationActivity.this,
				MeetingReservationActivity.this);
		// 组件初始化
		groupListView.setAdapter(groupAdapter);

		// contacts view
		// 名片列表 Adapter
		contactAdapter = new CardListAdapter(MeetingReservationActivity.this,
				MeetingReservationActivity.this);
		// 组件初始化
		contactListView.setAdapter(contactAdapter);

		/**
		 * 设置字母索引事件
		 */
		indexBar.setOnTouchListener(this);
		letterPopup = ((TextView) getLayoutInflater().inflate(
				R.layout.home_letter_overlay, null));
		// The popup is not focusable or touchable, so touches pass through it to the index bar
		// underneath.
		getWindowManager().addView(
				letterPopup,
				new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, -3));

		contactListView.setOnItemClickListener(new ReservationItemClickListener(this));
		// 添加滚动结束监听
		contactListView.setOnScrollListener(new MeetingListScrollListener(this));
	}

	/**
	 * Each selected id is looked up in EntCardCache, so the order follows HashSet iteration and
	 * not the on-screen list. Each lookup also overwrites currentContact.
	 */
	private List<HashMap<String, String>> getSelectedContacts() {
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		if (selectedCardIds != null && selectedCardIds.size() > 0) {
			for (String selectedId : selectedCardIds) {
				currentContact = EntCardCache.findEntCardById(context, selectedId);
				result.add(currentContact);
			}

			return result;
		}

		return result;
	}

	/**
	 * Example: 4 selected ids show "确定(4)"; zero shows the bare label.
	 */
	final void updateSubmitButton() {
		if (selectedCardIds.size() == 0) {
			submitButton.setText(confirmText);
		} else {
			submitButton.setText(new StringBuilder(String.valueOf(confirmText)).append("(")
					.append(selectedCardIds.size()).append(")").toString());
		}
	}

	/**
	 * 全选名片
	 */
	final void selectAll() {
		// Adds every card of the current group; ids already picked in other groups stay, so the
		// count can exceed the visible list.
		if (allContacts != null && allContacts.size() > 0) {
			for (HashMap<String, String> contact : allContacts) {
				selectedCardIds.add(contact.get("card_id"));
			}

			// 提示UI重新加载名片
			contactAdapter.notifyDataSetChanged();
		}

		// 更新底部按钮上的计数
		updateSubmitButton();
	}

	/**
	 * 清除选择名片
	 */
	final void clearSelection() {
		// Removes only ids of cards in allContacts, so selections made under other groups survive.
		if (allContacts != null && allContacts.size() > 0) {
			for (HashMap<String, String> contact : allContacts) {
				if (selectedCardIds.contains(contact.get("card_id"))) {
					selectedCardIds.remove(contact.get("card_id"));
				}
			}
			// 提示UI重新加载名片
			contactAdapter.notifyDataSetChanged();
		}

		// 更新底部按钮上的计数
		updateSubmitButton();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	final void submitReservation() {
		// 获取选中的名片
		List<HashMap<String, String>> contacts = this.getSelectedContacts();

		// Counts only picked cards. The user's own entry is appended later, so 3 picks become 4
		// attendees.
		if (contacts.size() == 0) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择联系人。").setPositiveButton("确定", null)
					.show();
		} else if (contacts.size() < 3) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("参会人数最少为三人。")
					.setPositiveButton("确定", null).show();
		} else {
			// 参会人信息
			List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = null;
			String number = null;

			// 获取参会人信息
			for (HashMap<String, String> contact : contacts) {
				map = new HashMap<String, String>();

				String userName = contact.get("card_name");
				number = contact.get("mobile");
				Log.e("=====", "number:" + number);
				map.put("name", userName);
				map.put("phone", number);
				map.put("sms", number);
				// phone and sms both carry the mobile number, and email is built from it with a
				// fixed domain suffix. These are the same keys selfContact uses, so every attendee
				// serializes alike.
				map.put("email", new StringBuilder(String.valueOf(number)).append("@139.com")
						.toString());
				list.add(map);
			}

			// 添加自身信息
			list.add(selfContact);

			// 获取预定会议信息请求接口
			conferenceRequestUrl = new StringBuilder(String.valueOf(conferenceBaseUrl))
					.append("ver=").append(apiVersion).append("&app_key=").append(appKey)
					.append("&access_token=").append(accessToken).append("&format=").append(format)
					.toString();

			// 获取时间戳
			String timestamp = TimeUtil.getTimestamp();
			// 计算签名
			String sign = Md5Utils.md5("app_key=" + appKey + "&username=+86" + mobileNumber
					+ "&password=" + password + "&timestamp=" + timestamp + "&app_secret="
					+ appSecret);


			// The sign uses "+86" plus the mobile number, while the query sends it as "%2B86",
			// which URL-decodes to the same "+86". password and app_secret are covered by the sign
			// but never sent themselves.
			authUrl = new StringBuilder(String.valueOf(authBaseUrl))
					.append("ver=").append(apiVersion)
					.append("&app_key=").append(appKey)
					.append("&username=%2B86").append(mobileNumber)
					.append("&timestamp=").append(timestamp)
					.append("&format=").append(format)
					.append("&sign=").append(sign).toString();			

			Log.e("============", "监权地址：URL=" + authBaseUrl);

			// size is taken after selfContact is added, so it counts the user too.
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("subject", meetingSubject);
			paramMap.put("mediaTypes", mediaTypes);
			paramMap.put("timeTypes", timeTypes);

			Map<String, Object> iMap = new HashMap<String, Object>();
			iMap.put("length", 600000);
			paramMap.put("instantParams", iMap);

			paramMap.put("size", list.size());

			// toArray yields an Object[] of maps, which Gson writes as a JSON array of objects.
			paramMap.put("attendees", list.toArray());

			paramMap.put("timeZone", timeZone);
			paramMap.put("language", language);
			paramMap.put("autoInvite", autoInvite);

			jsonBody = gson.toJson(paramMap);
			Log.e("======", "json:" + jsonBody);

			// The network check comes after all fields are rebuilt, so they are updated even when
			// no request is sent.
			if (!DisplayUtils.isNetworkAvailable(currentActivity)) {
				MessageDialog.create2(currentActivity).setTitle("提示").setMessage("请打开网络连接。").show();

				return;
			}

			// AuthorizeTask is given only the activity; the prepared URLs and body are left in its
			// fields.
			new AuthorizeTask(this).execute("");
		}
	}
	
	/**
	 * 打开HTTPS URL使用系统默认的证书验证
	 */
	@SuppressWarnings("deprecation")
	final void trustAllHosts() {
		// Null key and trust managers make the context use the platform defaults.
		// setDefaultSSLSocketFactory then applies to every HttpsURLConnection opened afterwards in
		// the process, not only this screen. Failures are just printed.
		try {
			// Use the platform's default trust managers
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新索引
	 */
	final void updateIndexBar() {
		// 取消显示Index
		if (!indexVisible) {
			// When hidden, only the overlay is hidden; any letter views already in indexBar are
			// left in place.
			letterOverlay.setVisibility(View.GONE);
			return;
		}

		// 清除原有索引
		indexBar.removeAllViews();

		if (indexLetters.length == 0) {
			return;
		}

		// Example: a 500px bar with 12 letters gives (500 - 10) / 12 = 40px per letter; with 4
		// letters, 122 is capped to 50. onTouch divides by this same value to find the touched
		// letter.
		itemHeight = (indexBar.getHeight() - 10) / indexLetters.length;
		// 如果项目高度大于50，取50像素
		if (itemHeight > 50) {
			itemHeight = 50;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);

		for (String indexLetter : indexLetters) {
			TextView label = new TextView(context);
			label.setLayoutParams(params);
			label.setText(indexLetter);
			label.setTextAppearance(this, R.style.indexText);
			// 文字居中
			label.setGravity(Gravity.CENTER);
			indexBar.addView(label);
		}

		letterOverlay.setVisibility(View.VISIBLE);
	}

	/**
	 * Pre-order. A node with expanded false is kept, but its children are left out. Returns empty
	 * whenever allGroups is empty, whatever sources holds.
	 */
	public ArrayList<GroupNode> flattenGroups(ArrayList<GroupNode> sources) {
		ArrayList<GroupNode> result = new ArrayList<GroupNode>();
		// 如果分组为空
		if (allGroups == null || allGroups.size() <= 0) {
			return result;
		}

		for (GroupNode node : sources) {
			// 加入自身
			result.add(node);
			// 如果不是隐藏的，而且存在子分组，并且子分组不是空
			if (node.expanded && node.children != null && node.children.size() > 0) {
				// The recursive call passes children as sources; the allGroups guard repeats but
				// only matters at the top level.
				result.addAll(this.flattenGroups(node.children));
			}
		}

		return result;
	}

	/**
	 * Reloads only when the stored change date differs from the last one seen or the list is
	 * empty. lastChangeDate starts at -1, so the first call reloads. Codes 1 then 9 go to
	 * MeetingMessageHandler in that order.
	 */
	public void refreshContacts() {
		// 结束搜索框编辑
		searchEditText.clearFocus();

		// 获取通信录变更日期
		long changeDate = prefs.getLong("p_ent_txl_change_date", 0L);

		// 数据发生变化，重新加载，或者是已经没有数据在限时，也重新加载一次
		if (lastChangeDate != changeDate || contactAdapter.getCount() == 0) {
			// 保存当前数据版本
			lastChangeDate = changeDate;
			// 清空选定的分组信息
			selectedGroupKey = "";
			selectedGroup = null;
			// 通知更新通讯录大小信息
			messageHandler.sendEmptyMessage(1);
			// 通知加载名片
			messageHandler.sendEmptyMessage(9);
		}
	}

	/*
	 * 按下时隐藏软键盘
	 * 
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch-down while the soft keyboard is showing hides it and drops search focus; the
		// event is still dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if(ActivityUtil.isSoftInputActive((Context) this)){
				ActivityUtil.hideSoftInput(this, searchEditText);
				searchEditText.clearFocus();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * visibleGroups is a snapshot, so this must run after allGroups changes or a node's expanded
	 * flag flips.
	 */
	public void refreshGroupList() {
		// 更新可见分组缓存（过滤隐藏分组节点）
		visibleGroups = this.flattenGroups(allGroups);
		// 通知 Adapter 数据刷新
		groupAdapter.notifyDataSetChanged();
	}

	/**
	 * 构建字母索引
	 */
	public void buildLetterIndex() {
		// 首字母索引：所在名片位置，只记录最后一次
		letterPositions = new HashMap<String, Integer>();
		// 所有首字母
		String name;
		String pyQ;

		// Walking backwards leaves each letter mapped to its lowest position. Example: py_q "li",
		// "liu", "wang" at 0, 1 and 2 give L -> 0 and W -> 2. An empty value or a first character
		// outside A-Z goes under "#", which sorts before "A".
		for (int i = allContacts.size() - 1; i >= 0; i--) {
			pyQ = CommonUtils
					.trimOrEmpty(allContacts.get(i).get("py_q"));

			if (pyQ == null || pyQ.length() == 0) {
				name = "#";
			} else {
				name = pyQ.substring(0, 1).toUpperCase();

				if ((name.charAt(0) > 'Z') || (name.charAt(0) < 'A')) {
					name = "#";
				}
			}

			letterPositions.put(name, i);
		}

		Iterator<String> it = letterPositions.keySet().iterator();

		ArrayList<String> keys = new ArrayList<String>();

		while (it.hasNext()) {
			keys.add(it.next());
		}

		Collections.sort(keys);
		indexLetters = new String[keys.size()];

		keys.toArray(indexLetters);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		// Must come before initViews, whose findViewById calls need this layout.
		setContentLayout(R.layout.home_share_page_main);
		
		// 初始化消息处理器
		messageHandler = new MeetingMessageHandler(this);

		// prefs has to exist before onResume, where refreshContacts reads the change date from it.
		prefs = new PrefsHelper(
				context, "jttxl_prarm_file");
		layoutInflater = LayoutInflater.from(context);
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.person);

		initViews();
		
		// An empty localServer selects the fixed host and port; otherwise the application's
		// serverAddress is used. Both URLs end in "?" so that parameters can be appended.
		String host = "".equals(MyApplication.localServer) ? "203.0.113.20:18083" : ((MyApplication) getApplication()).serverAddress;
		conferenceBaseUrl = "https://" + host + "/rest/conference?";
		authBaseUrl = "https://" + host + "/rest/fastlogin?";
		
		// 初始化json
		gson = new Gson();
		// 获取当前用户信息
		currentUser = UserInfoStore.getUser(context);
		// mobileNumber feeds the sign, the auth URL and selfContact.
		mobileNumber = currentUser.getMobile();
		// 自身的名片信息
		selfContact = new HashMap<String, String>();
		// selfContact uses the attendee keys from submitReservation and is appended last in every
		// request.
		selfContact.put("name", currentUser.getUserName());
		selfContact.put("phone", mobileNumber);
		selfContact.put("sms", mobileNumber);
		selfContact.put("email", new StringBuilder(String.valueOf(mobileNumber)).append("@139.com")
				.toString());
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);// 进度条不能取消
		// 标记当前已经被初始化过了
		initialized = true;
	}

	/**
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the addView in initViews; the popup is its own window, so it is removed here
		// when the activity goes away.
		this.getWindowManager().removeView(letterPopup);
	}

	@Override
	protected void onPause() {
		// Hides the overlay window so it is not left showing while the screen is paused.
		letterPopup.setVisibility(View.INVISIBLE);

		super.onPause();
	}

	@Override
	public void onResume() {
		// IMS 平台横屏
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			// 设置此Activity横屏显示
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// clearSelection runs before refreshContacts, so coming back to this screen drops the
		// picks among the current group's cards.
		clearSelection();
		// 刷新通讯录信息
		refreshContacts();

		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if ((e.getAction() == MotionEvent.ACTION_DOWN)
				|| (e.getAction() == MotionEvent.ACTION_MOVE)) {
			// 索引对应
			indexBar.setBackgroundResource(R.drawable.home_card_letter_index_focus);
			letterPopup.setVisibility(View.VISIBLE);

			int[] xy = new int[2];
			indexContainer.getLocationOnScreen(xy);

			// Example: a touch 130px below the container top with itemHeight 40 gives section 3.
			// Only a non-negative position from the adapter scrolls the list.
			int i = (int) ((e.getRawY() - xy[1]) / itemHeight);
			int pos = contactAdapter.getPositionForSection(i);

			if (pos >= 0) {
				contactListView.setSelectionFromTop(pos, 0);
			}
		} else {
			indexBar.setBackgroundResource(0);
			letterPopup.setVisibility(View.INVISIBLE);
		}

		// Always consumes the event, so the bar keeps getting the MOVE and UP events that follow a
		// DOWN.
		return true;
	}
}
