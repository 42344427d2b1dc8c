/*
 * Shows a company contact screen: a drawer holding a nested group tree, and a contact list with a
 * touchable letter bar for jumping through it. onCreateView inflates the layout, creates the
 * handler and binds views; onActivityCreated then configures the image loader and runs setupViews,
 * which wires adapters, listeners and a floating letter tip window. Each onResume calls
 * refreshData, which posts messages to the handler. Groups are built recursively into allGroups
 * and flattened into visibleGroups by their checked flag. buildLetterIndex maps the initials in
 * contactMaps to list positions, and updateLetterBar draws one cell per initial.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class GroupTxlFragment extends BaseFragment implements View.OnTouchListener{

	public View rootView;// 根
	public TxlPageFragment pageFragment;
	private ListView groupList;// 分组列表
	private ListView contactList;// 人员列表

	Button searchButton;
	EditText searchEdit;
	DrawerLayoutA drawer;// 展开和闭合的容器组件
	FrameLayout overlayLayout;
	private LinearLayout letterBar;
	private FrameLayout letterBarFrame;
	FrameLayout letterHintLayout;// 字母索引条上一级容器
	String entId = "";// 企业编号
	String searchKey = "";// 搜索关键字
	GroupItem selectedGroup = null;// 选中的分组
	boolean firstLoad = true;// 第一个次加载
	ProgressDialog progressDialog = null;// 进度框
	int pendingCount = 0;
	int retryCount = 0;
	GroupTxlHandler handler = null;// 事件处理器
	
	CardListAdapter contactAdapter;// 人员适配器
	GroupListAdapter groupAdapter;// 分组适配器
	LayoutInflater inflater = null;// 界面填充器
	/**
	 * Pixel height of one letter cell. updateLetterBar recomputes it, and onTouch divides the
	 * touch offset by it to find which cell was touched.
	 */
	private int letterHeight = 26;// 索引字母箱高度
	TextView letterTip;// 索引字母箱提示框
	/**
	 * When false, updateLetterBar hides the letter frame instead of rebuilding the bar.
	 */
	boolean indexReady = true;// 索引
	public String[] indexLetters = new String[0];// 索引

	ArrayList<GroupItem> allGroups = new ArrayList<GroupItem>();// 所有分组
	ArrayList<GroupItem> visibleGroups = new ArrayList<GroupItem>();// 可以看见的分组
	ArrayList<HashMap<String, String>> contactMaps = new ArrayList<HashMap<String, String>>();// 人员数据
	// 过滤后的数据
	ArrayList<HashMap<String, String>> filteredMaps = new ArrayList<HashMap<String, String>>();// 过滤后的人员集合
	HashMap<String, String> contactMap = new HashMap<String, String>();// 人员数据
	/**
	 * Compared in refreshData with the stored change date; starting at -1 differs from the default
	 * 0 used when no date is stored.
	 */
	private long lastChangeDate = -1L;// 最近一个变化日期
	/**
	 * Maps each initial letter, or "#", to the smallest position in contactMaps whose entry has
	 * that initial.
	 */
	HashMap<String, Integer> letterIndex;// 字母箱索引

	com.ab.a.i imageLoader = null;// 图片加载器

	public GroupTxlFragment() {
	}


	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * bindViews attaches it.
	 */
	private View.OnClickListener searchClickListener = new GroupToggleClickListener(this);// 查询按钮事件

	/**
	 * 获取指定分组及其所有下级分组的编号
	 */
	ArrayList<String> collectGroupIds(GroupItem groupItem) {
		// Depth-first pre-order: a group comes before its whole subtree. Example: A with children
		// B (which has child C) and D gives [A, B, C, D].
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(groupItem.zuId);
		if (groupItem.children != null && groupItem.children.size() > 0) {
			for (GroupItem item : groupItem.children) {
				ids.addAll(collectGroupIds(item));
			}
		}
		return ids;
	}

	/**
	 * 读取所有分组的下级分组
	 */
	final ArrayList<GroupItem> loadChildGroups(String groupId, GroupItem parentItem) {
		ArrayList<HashMap<String, String>> groups = EntCardCache.loadSubGroups(context, groupId);
		if (groups != null && groups.size() > 0) {
			ArrayList<GroupItem> items = new ArrayList<GroupItem>();
			// Each level is indented 15dp more than its parent; top-level items keep the default
			// count because they have no parent.
			int indentWidth = DisplayUtils.dipToPx(context, 15.0F);
			for (HashMap<String, String> item : groups) {
				String zuId = item.get("group_id");
				// 构建分组对象
				GroupItem groupItem = new GroupItem(this);
				groupItem.zuId = zuId;
				groupItem.name = item.get("group_name");
				groupItem.code = item.get("card_num");
				if (parentItem != null) {
					groupItem.count = parentItem.count + indentWidth;
				}
				// 递归读取下级分组
				groupItem.children = loadChildGroups(groupItem.zuId, groupItem);
				items.add(groupItem);
			}
			return items;
		}
		// Null, not an empty list, signals that there are no subgroups.
		return null;
	}

	private void bindViews(View root) {
		drawer = (DrawerLayoutA) root.findViewById(R.id.drawer_group);
		overlayLayout = (FrameLayout) root.findViewById(R.id.groupdrawr_overlyframe);
		groupList = (ListView) root.findViewById(R.id.group_list);
		contactList = (ListView) root.findViewById(R.id.contact_list);
		searchButton = (Button) root.findViewById(R.id.btn_search);
		// Safe to attach here because searchClickListener was set by the field initializer.
		searchButton.setOnClickListener(searchClickListener);
		searchEdit = (EditText) root.findViewById(R.id.et_search);
		letterBar = (LinearLayout) root.findViewById(R.id.letterbar);
		letterBarFrame = (FrameLayout) root.findViewById(R.id.letterbarframe);
		letterHintLayout = (FrameLayout) root.findViewById(R.id.letterframe);
	}

	/**
	 * 设置视图
	 */
	private void setupViews() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载，请稍候...");
		// Not cancelable, so the user cannot dismiss it while loading runs.
		progressDialog.setCancelable(false);

		entId = String.valueOf(UserInfoStore.getUser(activity).getEntId());
		drawer.setVisibleWidth(UiUtils.dipToPx(activity, 200.0F));
		drawer.setDrawerCallback(new GroupDrawerListener(this));// 设置抽屉打开和关闭回调函数

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));// 搜索输入监听

		// 列表适配器
		groupAdapter = new GroupListAdapter(this, activity);
		groupList.setAdapter(groupAdapter);

		contactAdapter = new CardListAdapter(this, activity);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new GroupItemClickListener2(this));
		// 悬浮提示框
		try {
			letterTip = (TextView) activity.getLayoutInflater().inflate(R.layout.tem_letter_tip, null);
			activity.getWindowManager().addView(letterTip,
					new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		letterBar.setOnTouchListener(this);
		letterBar.setLongClickable(true);
		contactList.setOnScrollListener(new GroupScrollListener(this));
	}

	/**
	 * 更新字母箱
	 */
	final void updateLetterBar() {
		if (!indexReady) {
			letterHintLayout.setVisibility(LinearLayout.GONE);
		} else {
			// Old cells are removed first, so repeated calls do not stack letters.
			letterBar.removeAllViews();
			// With no letters the bar stays empty and the frame's visibility is left as it was.
			if (indexLetters.length == 0) {
			} else {
				// Splits the bar height, less 10px, evenly among the letters and caps each cell at
				// 50px. Example: a 570px bar with 10 letters gives 56, which is capped to 50.
				letterHeight = (letterBar.getHeight() - 10) / indexLetters.length;
				if (letterHeight > 50) {
					letterHeight = 50;
				}
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, letterHeight);
				for (String letter : indexLetters) {
					TextView txtLetter = new TextView(context);
					txtLetter.setLayoutParams(layoutParam);
					txtLetter.setText(letter);
					txtLetter.setTextAppearance(activity, R.style.letter);
					txtLetter.setGravity(Gravity.CENTER);
					letterBar.addView(txtLetter);
				}
				letterHintLayout.setVisibility(LinearLayout.VISIBLE);
			}
		}
	}

	/**
	 * 将展开的分组连同其下级分组平铺为列表
	 * 
	 * @param groups
	 * @return
	 */
	public ArrayList<GroupItem> flattenGroups(ArrayList<GroupItem> groups) {
		ArrayList<GroupItem> items = new ArrayList<GroupItem>();
		// This checks allGroups, not the groups argument, so an empty tree yields an empty list at
		// every depth.
		if (allGroups == null || allGroups.size() <= 0) {
			return items;
		}
		for (GroupItem item : groups) {
			items.add(item);
			// A checked group counts as expanded, and its flattened children follow it directly.
			// Example: A (checked, children B and C) then D gives [A, B, C, D]; with A unchecked
			// it gives [A, D].
			if (item.checked) {
				if (item.children != null && item.children.size() > 0) {
					items.addAll(flattenGroups(item.children));
				}
			}
		}
		return items;
	}

	public void refreshData() {
		searchEdit.clearFocus();
		long warnData = preferences.getLong("p_ent_txl_change_date", 0L);
			// Resets the search and the group selection and posts message 9 only when the stored
			// change date moved or the contact list is empty. Message 1 is posted on every call.
			if(lastChangeDate != warnData || contactAdapter.getCount() == 0) {
				lastChangeDate = warnData;
				searchKey = "";// 搜索字段
				selectedGroup = null;
				handler.sendEmptyMessage(9);
			}
		handler.sendEmptyMessage(1);
		searchEdit.setHint("请输入查询关键字");
	}


	/**
	 * 构建拼音索引
	 */
	public void buildLetterIndex() {
		letterIndex = new HashMap<String, Integer>();
		// Walks backwards so each put overwrites with a smaller position, leaving the first
		// occurrence. Example: "zhang" at 7 and "zhou" at 3 give Z→3.
		for (int i = contactMaps.size() - 1; i >= 0; i--) {
			HashMap<String, String> item = contactMaps.get(i);
			String sq = CommonUtils.trimOrEmpty(item.get("py_q"));
			// An empty pinyin value, or one not starting with A–Z after uppercasing, falls under
			// "#".
			sq = sq == null || sq.length() == 0 ? "#" : sq.substring(0, 1).toUpperCase();
			if (sq.charAt(0) > 'Z' || sq.charAt(0) < 'A') {
				sq = "#";
			}
			letterIndex.put(sq, i);
		}
		
		Iterator<String> iterator = letterIndex.keySet().iterator();
		ArrayList<String> temp = new ArrayList<String>();
		while (iterator.hasNext()) {
			temp.add(iterator.next());
		}
		// "#" sorts before the uppercase letters, so it appears at the top of the bar.
		Collections.sort(temp);
		indexLetters = new String[temp.size()];
		temp.toArray(indexLetters);
	}

	/**
	 * 刷新分组
	 */
	public void refreshList() {
		visibleGroups = flattenGroups(allGroups);
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

	    super.onActivityCreated(savedInstanceState);
	    imageLoader = new com.ab.a.i(context);
	    imageLoader.d(100);
	    imageLoader.e(100);
	    imageLoader.f(1);
	    imageLoader.c(R.drawable.default_headicon);

		// setupViews needs both the activity and the views bound in onCreateView, so it runs only
		// after both exist.
		setupViews();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_mainpage_txl, container, false);
		handler = new GroupTxlHandler(this);
		bindViews(rootView);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		try {
			// Removes the tip window so it does not outlive the view. An exception, for example
			// when the tip was never added, is only logged.
			activity.getWindowManager().removeView(letterTip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		// Hides the floating tip, because it lives in its own window and would otherwise remain
		// visible.
		letterTip.setVisibility(View.INVISIBLE);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Reloads on every resume; refreshData itself decides whether a full reset is needed.
		refreshData();
		super.onResume();
	}
	
	@Override
	public void onStart() {
		letterTip.setVisibility(View.INVISIBLE);
		super.onStart();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			letterBar.setBackgroundResource(R.drawable.grey_normal);
			letterTip.setVisibility(View.VISIBLE);
			int[] coordinate = new int[2];
			letterBarFrame.getLocationOnScreen(coordinate);
			// Cell index = (screen Y − frame top) / cell height. Example: top 200, touch at 330,
			// cell 26 gives 130 / 26 = 5.
			int index = (int) ((event.getRawY() - coordinate[1]) / letterHeight);
			int idx = contactAdapter.indexOf2(index);
			// A negative position means no match, and the list is left where it is.
			if (idx >= 0) {
				contactList.setSelectionFromTop(idx, 0);
			}
		} else {
			letterBar.setBackgroundResource(0);
			letterTip.setVisibility(View.INVISIBLE);
		}
		// Consumes every event so the bar keeps receiving MOVE and UP events for the whole
		// gesture.
		return true;
	}
}
