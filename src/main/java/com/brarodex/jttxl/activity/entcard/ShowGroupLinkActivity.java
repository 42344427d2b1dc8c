/*
 * Shows another enterprise's directory as a group tree list beside a member list with a letter
 * side bar. onCreate takes the enterprise from the "groupMap" extra and builds the views. The
 * first onResume calls loadData, which starts a member task and a group task and clears needLoad
 * so later resumes do not reload. The group tree is read recursively from OtherEntDao into
 * GroupLinkItem nodes, and flattenGroups turns its expanded part into flatGroups. showEntPopup
 * drops a list of other enterprises with cards below the title button.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.ActivityUtil;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShowGroupLinkActivity extends BaseActivity implements
		View.OnTouchListener {
	MemberListAdapter linkAdapter;
	DrawerLayoutA drawerLayout;
	private ListView entListView;
	private ListView treeListView;
	private GroupLinkAdapter2 entAdapter;
	Button titleButton;
	private Button backButton;
	Button entButton;
	private LinearLayout sideBarLayout;
	private FrameLayout treeFrame;
	FrameLayout sideBarFrame;
	Button confirmButton;
	EditText searchBox;
	ProgressBar loadingBar;
	private Intent launchIntent;
	private HashMap<String, String> groupMap;
	boolean firstLoad = true;
	int sectionCount = 0;
	int selectedCount = 0;
	String keyword = "";
	GroupLinkItem currentNode = null;
	private DatabaseHelper commonHelper = null;
	GroupLinkHandler loadTask = null;
	LayoutInflater inflater = null;
	private ArrayList<HashMap<String, String>> otherEntInfos = new ArrayList<HashMap<String, String>>();
	ProgressDialog pd = null;
	/**
	 * Pixel height of one side-bar letter. 26 is used until buildSectionBar recomputes it.
	 */
	private int sectionHeight = 26;
	boolean sideBarVisible = true;
	public String[] sections = new String[] {};
	/**
	 * Maps each section key to its first index in allEnts; built by buildSectionIndex.
	 */
	HashMap<String, Integer> sectionIndexMap;
	TextView sectionIndicator;
	/**
	 * Top-level group nodes. Each node holds its own children, so this list reaches the whole
	 * tree.
	 */
	ArrayList<GroupLinkItem> rootGroups = new ArrayList<GroupLinkItem>();
	/**
	 * Tree rows in display order: each node is followed by the flattened children of expanded
	 * nodes.
	 */
	ArrayList<GroupLinkItem> flatGroups = new ArrayList<GroupLinkItem>();
	ArrayList<HashMap<String, String>> allEnts = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> visibleEnts = new ArrayList<HashMap<String, String>>();
	long lastClickTime = -1;
	HashMap<String, String> entMap = new HashMap<String, String>();
	String entId = "";
	private String titleText = "";
	private String entName = "";
	private String entSimpName = "";
	/**
	 * Cleared by loadData, so onSearchChanged loads only while this stays true.
	 */
	boolean needLoad = true;
	com.ab.a.i il = null;

	private View.OnClickListener clickListener = new GroupLinkClickListener(this);

	PopupWindow entPopup = null;
	private String[] popupNames = null;
	List<HashMap<String, String>> popupEnts = null;
	private AdapterView.OnItemClickListener popupItemListener = new GroupSpinnerItemClickListener(
			this);

	/**
	 * Returns the node's id followed, depth first, by the ids of all its descendants. Example: A
	 * with children B (which has child D) and C gives [A, B, D, C]. A null or empty children list
	 * ends the recursion.
	 */
	ArrayList<String> collectGroupIds(GroupLinkItem node) {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(node.groupId);
		if (node.children == null || node.children.size() <= 0) {
			return ids;
		}
		Iterator<GroupLinkItem> it = node.children.iterator();
		while (it.hasNext()) {
			GroupLinkItem item = it.next();
			ArrayList<String> gids = collectGroupIds(item);
			ids.addAll(gids);
		}
		return ids;
	}

	/**
	 * Builds the subtree under parentId with one DAO query per group, recursing until a group has
	 * no children; for such a group it returns null rather than an empty list. Each level is
	 * indented 15 dp more than its parent. With parentItem null (the top call), level and parent
	 * keep the values GroupLinkItem gives them.
	 */
	final ArrayList<GroupLinkItem> loadChildGroups(String parentId,
			GroupLinkItem parentItem) {
		ArrayList<HashMap<String, String>> childGroups = OtherEntDao
				.queryChildGroups(context, parentId, entId);
		if (childGroups == null || childGroups.size() <= 0) {
			return null;
		}

		ArrayList<GroupLinkItem> items = new ArrayList<GroupLinkItem>();
		int stepLevel = DisplayUtils.dpToPx(context, 15.0F);
		Iterator<HashMap<String, String>> it = childGroups.iterator();
		while (it.hasNext()) {
			HashMap<String, String> m = it.next();
			String groupId = m.get("group_id");
			GroupLinkItem item = new GroupLinkItem(this);
			item.groupId = groupId;
			item.name = m.get("group_name");
			item.memberCount = m.get("card_num");
			if (parentItem != null) {
				item.level = parentItem.level + stepLevel;
				item.parent = parentItem;
			}
			item.children = loadChildGroups(item.groupId, item);
			items.add(item);
		}
		return items;
	}

	/**
	 * Drops focus from the search box and loads only while needLoad is set, which loadData clears.
	 */
	final void onSearchChanged() {
		searchBox.clearFocus();
		if (needLoad) {
			loadData();
		}
	}

	/**
	 * Resets the search keyword and the selected group, then starts the member load for entId and
	 * the group list load.
	 */
	final void loadData() {
		keyword = "";
		currentNode = null;
		MemberLoadTask task = new MemberLoadTask(this);
		task.execute(new String[] { entId });
		GroupListLoadTask task2 = new GroupListLoadTask(this);
		task2.execute("");
		needLoad = false;
	}

	private void initViews() {
		pd = new ProgressDialog(this);
		pd.setMessage("正在加载，请稍候...");
		pd.setCancelable(false);

		entListView = (ListView) findViewById(R.id.group_link_tree_list);
		treeListView = (ListView) findViewById(R.id.group_link_member_list);

		drawerLayout = (DrawerLayoutA) findViewById(R.id.drawer_layout);
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200.0F));
		drawerLayout.setDrawerCallback(new GroupLinkDrawerListener(this));

		titleButton = (Button) findViewById(R.id.group_link_titlename);
		titleButton.setText(titleText);
		titleButton.setOnClickListener(clickListener);
		backButton = (Button) findViewById(R.id.group_link_back);
		backButton.setOnClickListener(clickListener);
		entButton = (Button) findViewById(R.id.group_link_menu);
		entButton.setOnClickListener(clickListener);
		confirmButton = (Button) findViewById(R.id.group_link_confirm);
		confirmButton.setOnClickListener(clickListener);
		loadingBar = (ProgressBar) findViewById(R.id.completing_progress);
		searchBox = (EditText) findViewById(R.id.txtSearch);
		searchBox.addTextChangedListener(new SearchTextWatcher4(this));

		sideBarLayout = (LinearLayout) findViewById(R.id.group_link_letters);
		treeFrame = (FrameLayout) findViewById(R.id.group_link_member_frame);
		sideBarFrame = (FrameLayout) findViewById(R.id.group_link_letter_frame);

		entAdapter = new GroupLinkAdapter2(this, this);
		entListView.setAdapter(entAdapter);

		linkAdapter = new MemberListAdapter(this, this);
		treeListView.setAdapter(linkAdapter);
		treeListView.setOnItemClickListener(new MemberItemClickListener(this));

		// Floating section label added straight to the window, neither focusable nor touchable.
		// onDestroy removes it and onPause hides it.
		sectionIndicator = (TextView) this.getLayoutInflater().inflate(
				R.layout.list_position, null);
		this.getWindowManager()
				.addView(
						sectionIndicator,
						new WindowManager.LayoutParams(
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_APPLICATION,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
								PixelFormat.TRANSLUCENT));

		sideBarLayout.setOnTouchListener(this);
		sideBarLayout.setLongClickable(true);
		treeListView.setOnScrollListener(new MemberListScrollListener(this));
	}

	/**
	 * Clears old letters first, so a rerun after a reload does not stack them. With no sections,
	 * the bar is left empty. Letter height is (height - 10) / count, capped at 50 px; e.g. a 520
	 * px bar with 17 sections gives 30 px.
	 */
	final void buildSectionBar() {
		if (!sideBarVisible) {
			sideBarFrame.setVisibility(View.GONE);
			return;
		}
		sideBarLayout.removeAllViews();
		int len = sections.length;
		if (len == 0) {
			return;
		}
		sectionHeight = (sideBarLayout.getHeight() - 10) / len;
		if (sectionHeight > 50) {
			sectionHeight = 50;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, sectionHeight);
		for (String section : sections) {
			TextView item = new TextView(context);
			item.setLayoutParams(params);
			item.setText(section);
			item.setTextAppearance(this, R.style.index_sidebar_text);
			item.setGravity(Gravity.CENTER);
			sideBarLayout.addView(item);
		}
		sideBarFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Lists each item and, for expanded items with children, their flattened children right after
	 * it. Example: A expanded with children B and C, where B is collapsed with child D, gives [A,
	 * B, C]. The result is empty whenever rootGroups is empty, whatever items holds.
	 */
	public ArrayList<GroupLinkItem> flattenGroups(ArrayList<GroupLinkItem> items) {
		ArrayList<GroupLinkItem> flatItems = new ArrayList<GroupLinkItem>();

		if (rootGroups == null || rootGroups.size() <= 0) {
			return flatItems;
		}
		Iterator<GroupLinkItem> it = items.iterator();
		while (it.hasNext()) {
			GroupLinkItem item = it.next();
			flatItems.add(item);
			if (item.expanded && item.children != null
					&& item.children.size() > 0) {
				ArrayList<GroupLinkItem> childItems = flattenGroups(item.children);
				flatItems.addAll(childItems);
			}
		}
		return flatItems;
	}

	/**
	 * Builds the popup on the first call and reuses it afterwards, so enterprises are read from
	 * OtherEntDao only once. Entries whose trimmed card_num is empty are left out, and the label
	 * falls back to ent_name when ent_simp_name is null or empty.
	 */
	public void showEntPopup() {
		if (entPopup == null) {
			ArrayList<String> names = new ArrayList<String>();
			popupEnts = new ArrayList<HashMap<String, String>>();
			otherEntInfos = OtherEntDao.queryOtherEntInfoList(this);
			Iterator<HashMap<String, String>> it = otherEntInfos.iterator();
			while (it.hasNext()) {
				HashMap<String, String> item = it
						.next();
				HashMap<String, String> map = new HashMap<String, String>();
				String cardNum = CommonUtils.trimOrEmpty(item.get("card_num"));
				map.put("entId", item.get("ent_id"));
				String ent_name = item.get("ent_name");
				String ent_simp_name = item.get("ent_simp_name");
				if (ent_simp_name == null || "".equals(ent_simp_name)) {
					ent_simp_name = ent_name;
				}
				map.put("entName", ent_simp_name);
				if (!"".equals(cardNum)) {
					popupEnts.add(map);
				}
			}

			SimpleAdapter adapter = new SimpleAdapter(context, popupEnts,
					R.layout.entlist_item, new String[] { "entName" },
					new int[] { R.id.entlist_item_name });
			View contentView = getLayoutInflater().inflate(
					R.layout.bank_type_select, null);
			ListView listView = (ListView) contentView
					.findViewById(R.id.banktype_listview);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(popupItemListener);

			entPopup = new PopupWindow(contentView, UiUtils.dipToPx(context, 230F),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			entPopup.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.popmenu_bg));
			entPopup.setFocusable(true);
			entPopup.setOutsideTouchable(true);
		}
		// Centers the popup under the title button: a 460 px popup under a 300 px button gives
		// -(160) / 2 = -80.
		int xoff = -(entPopup.getWidth() - titleButton.getWidth()) / 2;
		int yoff = 0;
		entPopup.showAsDropDown(titleButton, xoff, yoff);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (ActivityUtil.isSoftInputActive(this)) {
				ActivityUtil.hideSoftInput(this, searchBox);
				searchBox.clearFocus();
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Recomputes flatGroups from rootGroups and asks entAdapter to redraw. Expand or collapse
	 * changes on nodes appear only after this runs.
	 */
	public void refreshGroupList() {
		flatGroups = flattenGroups(rootGroups);
		entAdapter.notifyDataSetChanged();
	}

	/**
	 * Walks allEnts backwards so each key ends mapped to its first row. Empty pinyin, or pinyin
	 * starting outside A–Z, goes under "#", which sorts before the letters.
	 */
	public void buildSectionIndex() {
		sectionIndexMap = new HashMap<String, Integer>();
		int len = allEnts.size();
		for (int i = len - 1; i >= 0; i--) {
			HashMap<String, String> item = allEnts.get(i);
			String sn2 = CommonUtils.trimOrEmpty(item.get("py_q"));
			String sec = "#";
			if (sn2 != null && sn2.length() != 0) {
				sec = sn2.substring(0, 1).toUpperCase();
				if (sec.charAt(0) > 'Z' || sec.charAt(0) < 'A') {
					sec = "#";
				}
			}
			sectionIndexMap.put(sec, i);
		}
		Set<String> keys = sectionIndexMap.keySet();
		Iterator<String> it = keys.iterator();
		ArrayList<String> keyList = new ArrayList<String>();
		while (it.hasNext()) {
			String key = it.next();
			keyList.add(key);
		}
		Collections.sort(keyList);
		sections = new String[keyList.size()];
		keyList.toArray(sections);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.group_link);

		inflater = LayoutInflater.from(context);
		launchIntent = getIntent();
		groupMap = (HashMap<String, String>) launchIntent
				.getSerializableExtra("groupMap");

		entId = groupMap.get("ent_id").toString();
		entName = groupMap.get("ent_name");
		entSimpName = groupMap.get("ent_simp_name");
		if (entSimpName != null && !"".equals(entSimpName)) {
			titleText = entSimpName;
		} else {
			titleText = entName;
		}

		commonHelper = new DatabaseHelper(context);
		loadTask = new GroupLinkHandler(this);
		il = new com.ab.a.i(context);
		il.d(100);
		il.e(100);
		il.f(1);
		il.c(R.drawable.default_header);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Removes the window-level label added in initViews before the activity is torn down.
		this.getWindowManager().removeView(sectionIndicator);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Hides the window-level label so it does not stay visible while another activity is in
		// front.
		sectionIndicator.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Landscape is requested on every resume when the device type is "IMS".
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		onSearchChanged();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		super.onTouchEvent(event);
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
			sideBarLayout.setBackgroundResource(R.drawable.letterbar_bg);
			sectionIndicator.setVisibility(View.VISIBLE);
			int array[] = new int[2];
			treeFrame.getLocationOnScreen(array);
			int section = (int) ((event.getRawY() - array[1]) / sectionHeight);
			int pos = linkAdapter.getSectionPosition(section);
			if (pos >= 0) {
				treeListView.setSelectionFromTop(pos, 0);
			}
		} else {
			sideBarLayout.setBackgroundResource(0);
			sectionIndicator.setVisibility(View.INVISIBLE);
		}
		return true;
	}
}
