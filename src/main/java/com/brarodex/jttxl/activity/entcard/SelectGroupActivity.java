/*
 * Lets the user pick contacts from the cached enterprise cards and returns them to the calling
 * screen as an activity result. onCreate reads the launch extras, builds the views and starts
 * SelectGroupLoadTask. refreshMemberList fills dataList with either every card sorted by full
 * pinyin or the cards of one group and all its sub-groups. Selection is kept in each row map as
 * the string flag "cBox", which the select-all, count and confirm methods read or write.
 * buildSectionIndex and then buildSectionBar derive the letter side bar from the rows, and onTouch
 * turns a finger position on that bar into a list jump.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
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
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// 选择联系人
public class SelectGroupActivity extends BaseActivity implements
		View.OnTouchListener {
	private ListView groupListView;
	ContactListAdapter listAdapter;
	private LinearLayout sideLetters;
	private FrameLayout sideBarFrame;
	FrameLayout sideLetterBarFrame;
	TextView sectionText;
	/**
	 * Pixel height of one side-bar letter. 26 is used until buildSectionBar recomputes it from the
	 * bar's measured height.
	 */
	private int sectionHeight = 26;
	/**
	 * Sorted section keys ("#" and uppercase letters) filled by buildSectionIndex. While it is
	 * empty, buildSectionBar does nothing.
	 */
	public String[] sections = new String[] {};
	/**
	 * Maps each section key to the first row index in memberList whose full pinyin starts with
	 * that key.
	 */
	public HashMap<String, Integer> sectionsMap;
	private Button backButton;
	private Button collectButton;
	private Button okButton;
	Handler memberHandler = null;
	EditText searchEdtext;
	/**
	 * True when every card is listed because no group id was given. False hides the letter bar,
	 * since only the whole-list branch of refreshMemberList sorts by pinyin.
	 */
	boolean isAll = true;
	boolean isSingleSelect = false;
	ProgressDialog pd = null;
	/**
	 * Full set of loaded rows. getCheckedMembers scans this list, not memberList.
	 */
	List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows used by the list and the section index. refreshMemberList makes this the same list
	 * object as dataList, so a cBox write through one is seen through the other.
	 */
	List<HashMap<String, String>> memberList = new ArrayList<HashMap<String, String>>();
	private String mobile = "";
	/**
	 * Base label of the confirm button. updateConfirmText appends the checked count, so 3 checked
	 * rows show okText + "(3)".
	 */
	private String okText = "确定";
	int cloumN = 0;
	String action = "";
	private String groupZuId = "";
	com.ab.a.i il = null;

	private View.OnClickListener clickListener = new SelectGroupButtonListener(this);

	/**
	 * Returns gid followed by the ids of all its descendant groups, found by repeated passes over
	 * the cached groups until a pass adds nothing. Example: gid A with cache order C(sup B), B(sup
	 * A). Pass one adds only B, pass two adds C, pass three adds none and ends, giving [A, B, C].
	 */
	private ArrayList<String> collectSubGroupIds(String gid) {
		ArrayList<HashMap<String, String>> groups = EntCardCache.loadEntGroups(context);
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(gid);
		// Despite its name, false means the last pass added an id and another pass is needed.
		boolean hasMore = false;
		// 循环查找所有下级组，直到没有新增为止
		while (!hasMore) {
			hasMore = true;
			Iterator<HashMap<String, String>> it = groups.iterator();
			while (it.hasNext()) {
				HashMap<String, String> group = it.next();
				String supGroupId = CommonUtils.trimOrEmpty(group
						.get("sup_group_id"));
				String groupId = CommonUtils.trimOrEmpty(group.get("group_id"));
				// Groups with an empty parent id never join. The contains check on groupId keeps
				// ids free of duplicates, which is what lets the outer loop end.
				if (supGroupId.length() > 0 && ids.contains(supGroupId)) {
					if (!ids.contains(groupId)) {
						ids.add(groupId);
						hasMore = false;
					}
				}
			}
		}
		return ids;
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.group_link_back);
		backButton.setOnClickListener(clickListener);
		collectButton = (Button) findViewById(R.id.select_group_collect);
		collectButton.setOnClickListener(clickListener);
		okButton = (Button) findViewById(R.id.select_group_all);
		okButton.setOnClickListener(clickListener);
		searchEdtext = (EditText) findViewById(R.id.txtSearch);
		searchEdtext.addTextChangedListener(new SearchTextWatcher3(this));
		// Single-select mode has no collect button.
		if (isSingleSelect) {
			collectButton.setVisibility(View.GONE);
		}

		// Floating label added straight to the window, neither focusable nor touchable, so it
		// never takes touches from the list. onDestroy removes it, and the two calls must stay
		// paired.
		sectionText = (TextView) this.getLayoutInflater().inflate(
				R.layout.list_position, null);
		this.getWindowManager()
				.addView(
						sectionText,
						new WindowManager.LayoutParams(
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.TYPE_APPLICATION,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
								PixelFormat.TRANSLUCENT));

		groupListView = (ListView) findViewById(R.id.select_group_listview);
		listAdapter = new ContactListAdapter(this, this, groupListView);
		groupListView.setAdapter(listAdapter);
		sideLetterBarFrame = (FrameLayout) findViewById(R.id.group_link_letter_frame);
		sideLetters = (LinearLayout) findViewById(R.id.group_link_letters);
		sideBarFrame = (FrameLayout) findViewById(R.id.select_group_sidebar_frame);
		sideLetters.setOnTouchListener(this);
		sideLetters.setLongClickable(true);
		groupListView.setOnItemClickListener(new ContactItemClickListener2(this));
		groupListView.setOnScrollListener(new IndexScrollListener(this));
	}

	/**
	 * Reloads rows only for the groupAllSms and favoriteAll actions. For any other op, dataList
	 * keeps its current content and is just republished as memberList.
	 */
	final void refreshMemberList() {
		if ("groupAllSms".equals(action) || "favoriteAll".equals(action)) {
			if ("".equals(groupZuId)) {
				dataList = EntCardCache.loadEntCards(context);
				Collections.sort(dataList, new PinyinQComparator(this));
				isAll = true;
			} else {
				ArrayList<String> gids = collectSubGroupIds(groupZuId);
				dataList = EntCardCache.loadCardsInGroups(context, gids);
				isAll = false;
			}
			// Clearing cBox on every row means each reload starts with nothing checked.
			Iterator<HashMap<String, String>> it = dataList.iterator();
			while (it.hasNext()) {
				HashMap<String, String> m = it.next();
				m.remove("cBox");
			}
		}
		memberList = dataList;
	}

	/**
	 * Marks every row in memberList as checked and redraws the list. It refreshes the confirm
	 * button count even when the list is empty.
	 */
	final void selectAll() {
		if (memberList != null && memberList.size() > 0) {
			Iterator<HashMap<String, String>> it = memberList.iterator();
			while (it.hasNext()) {
				HashMap<String, String> m = it.next();
				m.put("cBox", "true");
			}
			listAdapter.notifyDataSetChanged();
		}
		updateConfirmText();
	}

	/**
	 * Collects rows whose cBox is exactly "true"; rows with no cBox or with "false" are skipped. A
	 * null or empty dataList gives an empty list.
	 */
	private List<HashMap<String, String>> getCheckedMembers() {
		List<HashMap<String, String>> ret = new ArrayList<HashMap<String, String>>();
		if (dataList != null && dataList.size() > 0) {
			Iterator<HashMap<String, String>> it = dataList.iterator();
			while (it.hasNext()) {
				HashMap<String, String> m = it.next();
				if ("true".equals(m.get("cBox"))) {
					ret.add(m);
				}
			}
		}
		return ret;
	}

	final void deselectAll() {
		if (memberList != null && memberList.size() > 0) {
			Iterator<HashMap<String, String>> it = memberList.iterator();
			while (it.hasNext()) {
				HashMap<String, String> m = it.next();
				m.put("cBox", "false");
			}
			listAdapter.notifyDataSetChanged();
		}
		updateConfirmText();
	}

	final void updateConfirmText() {
		List<HashMap<String, String>> itemlist = getCheckedMembers();
		if (itemlist.size() == 0) {
			okButton.setText(okText);
		} else {
			okButton.setText(okText + "(" + itemlist.size() + ")");
		}
	}

	/**
	 * Returns the checked rows to the SMS compose screen. More than 100 rows, or none, only shows
	 * an alert and leaves the activity open. Otherwise each row becomes a map with flag,
	 * display_name, number and short_code, set as result code 2 under "grouplxr".
	 */
	final void confirmSendSelection() {
		List<HashMap<String, String>> itemlist = getCheckedMembers();
		if (itemlist.size() > 100) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您选择的人数超过100人,可能会影响群发短信功能！")
					.setPositiveButton("确定", null).show();
			return;
		}
		if (itemlist.size() != 0) {
			ArrayList<HashMap<String, String>> lxrlist = new ArrayList<HashMap<String, String>>();
			Iterator<HashMap<String, String>> it = itemlist.iterator();
			while (it.hasNext()) {
				HashMap<String, String> m = it.next();
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("flag", m.get("flag"));
				map.put("display_name", m.get("card_name"));
				// is_show "1" sends the short code as the number; any other value, including null,
				// sends the mobile.
				if ("1".equals(m.get("is_show"))) {
					map.put("number", m.get("short_code"));
				} else {
					map.put("number", m.get("mobile"));
				}
				map.put("short_code", m.get("short_code"));
				lxrlist.add(map);
			}
			Intent intent = new Intent();
			intent.putExtra("grouplxr", lxrlist);
			intent.setClass(this, NewMessageActivity.class);
			this.setResult(2, intent);
			this.finish();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("请选择联系人。")
					.setPositiveButton("确定", null).show();
			return;
		}
	}

	/**
	 * Same flow as confirmSendSelection but for the dial screen. It allows at most 7 rows, uses
	 * result code 6, and each map also carries ids, department, email and both pinyin fields.
	 */
	final void confirmCollectSelection() {
		List<HashMap<String, String>> itemlist = getCheckedMembers();
		if (itemlist.size() > 7) {
			new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("您选择的人数超过7人！")
					.setPositiveButton("确定", null).show();
			return;
		}
		if (itemlist.size() != 0) {
			ArrayList<HashMap<String, String>> lxrlist = new ArrayList<HashMap<String, String>>();
			Iterator<HashMap<String, String>> it = itemlist.iterator();
			while (it.hasNext()) {
				HashMap<String, String> selectedItem = new HashMap<String, String>();
				HashMap<String, String> m = it.next();
				selectedItem.put("flag", m.get("flag"));
				selectedItem.put("card_id", m.get("card_id"));
				selectedItem.put("ent_id", m.get("ent_id"));
				selectedItem.put("display_name", m.get("card_name"));
				if ("1".equals(m.get("is_show"))) {
					selectedItem.put("number", m.get("short_code"));
				} else {
					String num = m.get("mobile");
					// Without is_show "1", the number holds the mobile, a newline, then the short
					// code.
					selectedItem.put("number", num + "\n" + m.get("short_code"));
				}
				selectedItem.put("depart_name", m.get("depart_name"));
				selectedItem.put("card_email", m.get("card_email"));
				selectedItem.put("py_j", m.get("py_j"));
				selectedItem.put("py_q", m.get("py_q"));
				lxrlist.add(selectedItem);
			}
			Intent intent = new Intent();
			intent.setClass(this, DialActivity.class);
			intent.putExtra("grouplxr", lxrlist);
			this.setResult(6, intent);
			this.finish();
		} else {
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("请选择要收藏的联系人。").setPositiveButton("确定", null).show();
			return;
		}
	}

	/**
	 * Must run after buildSectionIndex and after the bar is laid out, because the letter height
	 * comes from sideLetters.getHeight(). Example: a 610 px bar with 20 sections gives (610 - 10)
	 * / 20 = 30 px per letter. Any larger share is capped at 50.
	 */
	final void buildSectionBar() {
		if (!isAll) {
			sideLetterBarFrame.setVisibility(View.GONE);
			return;
		}
		int len = sections.length;
		if (len == 0) {
			return;
		}
		sectionHeight = (sideLetters.getHeight() - 10) / len;
		if (sectionHeight > 50) {
			sectionHeight = 50;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, sectionHeight);
		// All letter views share one params object, so every letter has the same height. onTouch
		// relies on that to map a Y offset back to a section index.
		for (String section : sections) {
			TextView item = new TextView(this);
			item.setLayoutParams(params);
			item.setText(section);
			item.setTextAppearance(this, R.style.index_sidebar_text);
			item.setGravity(Gravity.CENTER);
			sideLetters.addView(item);
		}
		sideLetterBarFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Walks from the last row to the first so each later put overwrites the earlier one, leaving
	 * every key mapped to its lowest index. Rows whose full pinyin is empty or starts outside A–Z
	 * go under "#", which sorts ahead of the letters.
	 */
	final void buildSectionIndex() {
		sectionsMap = new HashMap<String, Integer>();
		int len = memberList.size();
		for (int i = len - 1; i >= 0; i--) {
			HashMap<String, String> item = memberList.get(i);
			String sn2 = CommonUtils.trimOrEmpty(item.get("py_q"));
			String sec = "#";
			if (sn2 != null && sn2.length() != 0) {
				sec = sn2.substring(0, 1).toUpperCase();
				if (sec.charAt(0) > 'Z' || sec.charAt(0) < 'A') {
					sec = "#";
				}
			}
			sectionsMap.put(sec, i);
		}
		Set<String> keys = sectionsMap.keySet();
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
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentLayout(R.layout.select_group);

		memberHandler = new SelectGroupHandler(this);
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		action = b.getString("op");
		try {
			isSingleSelect = b.getBoolean("isSingleSelect");
		} catch (Exception e) {
			isSingleSelect = false;
			Log.e("SelectGroupActivity", "拨号陌生号码单选参数！");
		}
		try {
			mobile = b.getString("mobile");
			if (mobile == null) {
				mobile = "";
			}
		} catch (Exception e) {
			Log.e("SelectGroupActivity", "拨号保存号码为空！");
		}
		try {
			groupZuId = b.getString("groupZuId");
			if (groupZuId == null) {
				groupZuId = "";
			}
		} catch (Exception e) {
			Log.e("SelectGroupActivity", "集团通信录组ID为空！");
		}

		pd = new ProgressDialog(this);
		pd.setCancelable(false);

		il = new com.ab.a.i(context);
		il.d(100);
		il.e(100);
		il.f(1);
		il.c(R.drawable.default_header);

		initViews();
		SelectGroupLoadTask task = new SelectGroupLoadTask(this);
		task.execute("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.getWindowManager().removeView(sectionText);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears focus so the search box does not hold focus when the screen returns.
		searchEdtext.clearFocus();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		super.onTouchEvent(event);
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
			sideLetters.setBackgroundResource(R.drawable.letterbar_bg);
			sectionText.setVisibility(View.VISIBLE);
			int array[] = new int[2];
			sideBarFrame.getLocationOnScreen(array);
			int section = (int) ((event.getRawY() - array[1]) / sectionHeight);
			int pos = listAdapter.getPositionForSection(section);
			// A negative position means there is no row for that section, and the list stays where
			// it is.
			if (pos >= 0) {
				groupListView.setSelectionFromTop(pos, 0);
			}
		} else {
			sideLetters.setBackgroundResource(0);
			sectionText.setVisibility(View.INVISIBLE);
		}
		return true;
	}

}
