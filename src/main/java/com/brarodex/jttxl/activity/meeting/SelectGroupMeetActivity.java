/*
 * Lets the user pick contacts, and for cards with several numbers the individual numbers, to
 * return to a meeting screen. A group tree from EntCardCache is flattened by expandVisibleGroups
 * into visibleGroups for the drawer list. The contact list gets a letter index bar:
 * buildSectionLetters derives the letters and buildSectionIndex draws them. Selections live in the
 * inherited selectedPhones map. Select-all, clear and the child-row listeners change that map,
 * updateConfirmText shows the count, and confirmSelection turns it into the result and finishes.
 * onResume clears the shown selections, then asks reloadHandler to reload when the stored change
 * date differs.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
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

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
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
import java.util.Map;

public class SelectGroupMeetActivity extends SelectPersonalBaseActivity
		implements View.OnTouchListener {
	public ProgressBar progressBar;
	private Button backButton;
	Button clearAllButton;
	private Button confirmButton;
	com.ab.a.i imageLoader = null;
	String entId = "";
	String currentGroupId = "";
	/**
	 * Reset to null together with currentGroupId whenever reloadIfChanged triggers a reload.
	 */
	GroupNode2 currentGroup = null;
	FrameLayout indexBarContainer;
	private LinearLayout indexBar;
	DrawerLayoutA drawerLayout;
	private ListView groupListView;
	private FrameLayout groupListContainer;
	GroupMeetAdapter contactAdapter;
	GroupMemberAdapter groupTreeAdapter;
	private ListView contactListView;
	Button clearSearchButton;
	EditText searchEditText;
	TextView floatingLetterView;
	boolean firstLoad = true;
	/**
	 * Pixel height of one index-bar letter. onTouch divides by it, so the default of 26 is used
	 * until buildSectionIndex recomputes it.
	 */
	private int letterHeight = 26;
	boolean sectionIndexEnabled = true;
	/**
	 * Sorted first letters of the current contactRecords; empty until buildSectionLetters runs,
	 * and then buildSectionIndex draws nothing.
	 */
	public String[] sectionLetters = new String[0];
	/**
	 * Maps each section letter to the lowest contactRecords index whose sort letter it is.
	 */
	HashMap<String, Integer> sectionIndexMap;
	int maxCount = 0;
	int lastPosition = 0;
	MeetingHandler2 reloadHandler = null;
	LayoutInflater layoutInflater = null;
	ArrayList<GroupNode2> rootGroups = new ArrayList<GroupNode2>();
	/**
	 * Flattened rows of rootGroups actually shown, rebuilt by refreshGroupList.
	 */
	ArrayList<GroupNode2> visibleGroups = new ArrayList<GroupNode2>();
	ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();
	ProgressDialog loadingDialog = null;
	
	/**
	 * Reassigned to each looked-up card inside collectSelectedContacts; it holds the last card
	 * processed.
	 */
	private HashMap<String, String> currentContact = new HashMap<String, String>();
	private View.OnClickListener buttonClickListener = new GroupMeetClickListener(this);
	
	private String confirmText = "确定";

	/**
	 * Starts at -1 so the first reloadIfChanged differs from any stored date (which defaults to 0)
	 * and always reloads.
	 */
	private long lastChangeDate = -1;
	List<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
	

	/**
	 * Pre-order walk: the group's own id comes first, followed by the ids of each subtree in child
	 * order. A leaf returns a one-element list.
	 */
	ArrayList<String> collectGroupIds(GroupNode2 group) {
		ArrayList<String> groupIds = new ArrayList<String>();
		groupIds.add(group.groupId);
		if (null != group.children && group.children.size() > 0) {
			for (GroupNode2 childGroup : group.children) {
				ArrayList<String> childIds = collectGroupIds(childGroup);
				groupIds.addAll(childIds);
			}
			return groupIds;
		} else {
			return groupIds;
		}
	}

	/**
	 * Builds the subtree under parentId recursively, one EntCardCache query per group. It returns
	 * null, not an empty list, when a group has no children, so callers must null-check children.
	 * Each level adds 15dp to the parent's level, for example 0, 15dp, 30dp. Top-level groups
	 * (parent null) keep GroupNode2's default level and have no parent link.
	 */
	ArrayList<GroupNode2> loadSubGroups(String parentId, GroupNode2 parent) {
		ArrayList<HashMap<String, String>> entGroups = EntCardCache
				.loadSubGroups(this.context, parentId);
		if(entGroups != null && entGroups.size() > 0) {
			ArrayList<GroupNode2> childGroups = new ArrayList<GroupNode2>();
			int padding = DisplayUtils.dipToPx(this.context, 15);
			for (HashMap<String, String> sub : entGroups) {
				String groupId = sub.get("group_id");

				GroupNode2 entGroup = new GroupNode2(this);
				entGroup.groupId = groupId;
				entGroup.name = sub.get("group_name");
				entGroup.memberCount = sub.get("card_num");
				if (parent != null) {
					entGroup.level = parent.level + padding;
					entGroup.parent = parent;
				}
				// load current group's children
				entGroup.children = loadSubGroups(entGroup.groupId, entGroup);
				childGroups.add(entGroup);
			}
			return childGroups;
		}
		return null;
		
	}

	private void initViews() {
		progressBar = ((ProgressBar) findViewById(R.id.progress));

		backButton = ((Button) findViewById(R.id.top_bar_back_btn));
		backButton.setOnClickListener(this.buttonClickListener);
		clearAllButton = ((Button) findViewById(R.id.clearSelectedButton));
		clearAllButton.setOnClickListener(this.buttonClickListener);
		confirmButton = ((Button) findViewById(R.id.confirmButton));
		confirmButton.setOnClickListener(this.buttonClickListener);

		// The concatenation with "" turns whatever getEntId returns into a String.
		entId = ((UserInfoStore.getUser(this).getEntId()) + "");
		drawerLayout = (DrawerLayoutA) findViewById(R.id.drawerLayout);
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200));
		drawerLayout.setDrawerCallback(new GroupMeetDrawerListener(this));

		groupListView = (ListView) findViewById(R.id.groupChannelListView);

		contactListView = (ListView) findViewById(R.id.contactListView);
		clearSearchButton = ((Button) findViewById(R.id.clearSearchButton));
		clearSearchButton.setOnClickListener(this.buttonClickListener);
		searchEditText = ((EditText) findViewById(R.id.searchText));
		searchEditText.addTextChangedListener(new GroupMeetFilterWatcher(this));

		indexBar = ((LinearLayout) findViewById(R.id.indexBar));
		groupListContainer = ((FrameLayout) findViewById(R.id.groupListContainer));
		indexBarContainer = ((FrameLayout) findViewById(R.id.indexBarContainer));

		// Both adapters take this activity twice. They read its lists and selection state
		// directly, so those fields must be updated before notifyDataSetChanged.
		groupTreeAdapter = new GroupMemberAdapter(this,this);
		groupListView.setAdapter(groupTreeAdapter);

		contactAdapter = new GroupMeetAdapter(this,this);
		contactListView.setAdapter(this.contactAdapter);

		indexBar.setOnTouchListener(this);

		floatingLetterView = ((TextView) getLayoutInflater().inflate(
				R.layout.floating_letter, null));
		// Added straight to the window, outside the activity's view tree, so onPause hides it and
		// onDestroy must remove it. It is neither focusable nor touchable, so the letter never steals
		// input.
		getWindowManager().addView(floatingLetterView,
				new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT));
		contactListView
				.setOnItemClickListener(new ContactItemClickListener(this));
		contactListView.setOnScrollListener(new GroupMeetScrollListener(this));

	}
	
	/**
	 * 收集选择的记录
	 */
	private List<HashMap<String, String>> collectSelectedContacts() {
		List<HashMap<String, String>> contactPhones = new ArrayList<HashMap<String, String>>();
		if (selectedPhones == null || selectedPhones.size() == 0) {
			return contactPhones;
		}
		for (Map.Entry<String, List<String>> entry : selectedPhones.entrySet()) {
			String cardId = entry.getKey();
			// The card map is looked up fresh and then mutated: shwo_mobile is written into it
			// when is_show is "1".
			currentContact = EntCardCache.findEntCardById(this.context, cardId);
			String cardPhone = currentContact.get("mobile");//主要电话
			String is_show = CommonUtils.trimOrEmpty(currentContact.get("is_show"));
			//is_show 为 1 时，选择手机后显示模糊处理的号码
			if("1".equals(is_show))
				currentContact.put("shwo_mobile", maskMobile(cardPhone));
			if (entry.getValue() == null || entry.getValue().size() == 0) {
				contactPhones.add(currentContact);
			} else {
				List<String> phones = entry.getValue();
				for (String p : phones) {
					HashMap<String, String> tmpContact = new HashMap<String, String>();
					tmpContact.put("card_name", currentContact.get("card_name"));
					tmpContact.put("mobile", p);
					if(currentContact.get("shwo_mobile") != null && cardPhone != null && p.equals(cardPhone))
						tmpContact.put("shwo_mobile", currentContact.get("shwo_mobile"));
					contactPhones.add(tmpContact);
				}
			}
		}

		return contactPhones;
	}
	
	
	

	/**
	 * A card with only a main number is stored with null, meaning the card as a whole. A card with
	 * a second or work number stores an explicit list: main first, then second, then work, and
	 * blank numbers are skipped after trimming.
	 */
	final void selectAllContacts() {
		if (this.contactRecords == null || this.contactRecords.size() <= 0) {
		} else {
			boolean hasSecondPhone;
			boolean hasWorkPhone;
			for(HashMap<String, String> cn : contactRecords){
				String cardId = cn.get("card_id");
				String mobile1 = cn.get("mobile");
				String mobile2 = cn.get("mobile2");
				String workPhone = cn.get("work_phone");
				if(mobile2 != null)
					mobile2 = mobile2.trim();
				if(mobile2 != null && !"".equals(mobile2))
					hasSecondPhone = true;
				else
					hasSecondPhone = false;
				
				if(workPhone != null)
					workPhone = workPhone.trim();
				if(workPhone != null && !"".equals(workPhone))
					hasWorkPhone = true;
				else
					hasWorkPhone = false;
				if(!hasSecondPhone && !hasWorkPhone){
					selectedPhones.put(cardId, null);
				}else{
					List<String> phones = new ArrayList<String>();
					phones.add(mobile1);
					if(hasSecondPhone) phones.add(mobile2);
					if(hasWorkPhone) phones.add(workPhone);
					selectedPhones.put(cardId, phones);
				}
				
			}
			this.contactAdapter.notifyDataSetChanged();
		}
		updateConfirmText();
	}

	/**
	 * Only removes cards present in the current contactRecords, so selections made under other
	 * records stay in selectedPhones.
	 */
	final void clearSelectedContacts() {
		if (this.contactRecords == null || this.contactRecords.size() <= 0) {
		} else {
			for (HashMap<String, String> cn : contactRecords) {
				if(selectedPhones.containsKey(cn.get("card_id")))
					selectedPhones.remove(cn.get("card_id"));
			}
			this.contactAdapter.notifyDataSetChanged();
		}
		updateConfirmText();
	}

	final void confirmSelection() {
		List<HashMap<String, String>> selectContactPhones = collectSelectedContacts();
		if ( 0 == selectContactPhones.size()) {
			new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("请选择联系人。")
					.setPositiveButton("确定", null).show();
		} else {
			ArrayList<HashMap<String, String>> grouplxrInfo = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> individual : selectContactPhones) {
				HashMap<String, String> lxr = new HashMap<String, String>();
				String cardName = individual.get("card_name");
				String cardPhone = individual.get("mobile");
				lxr.put("name", cardName);
				lxr.put("phone", cardPhone);
				lxr.put("sms", cardPhone);
				lxr.put("email", cardPhone + "@139.com");
				if(individual.get("shwo_mobile") != null)
					lxr.put("shwo_mobile", individual.get("shwo_mobile"));
				grouplxrInfo.add(lxr);
			}
			Intent intent = new Intent();
			intent.setClass(this, CreateMeetingActivity.class);
			intent.putExtra("grouplxr", grouplxrInfo);
			setResult(4, intent);
			finish();
		}
	}
	/**
	 * Must run after buildSectionLetters and after indexBar has a height. Letter height is (bar
	 * height - 10) / letter count, capped at 50. Example: a 530px bar with 26 letters gives 520 /
	 * 26 = 20px per letter.
	 */
	final void buildSectionIndex() {
		if (!sectionIndexEnabled) {
			indexBarContainer.setVisibility(View.GONE);
			return;
		}

		indexBar.removeAllViews();
		if (sectionLetters.length == 0) {
			return;
		}

		letterHeight = (indexBar.getHeight() - 10) / sectionLetters.length;
		if (letterHeight > 50) {
			letterHeight = 50;
		}
		// -1 is MATCH_PARENT width. The same params object is shared by every letter view.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				-1, letterHeight);

		for (String s : sectionLetters) {
			TextView textView = new TextView(this.context);
			textView.setLayoutParams(params);
			textView.setText(s);
			textView.setTextAppearance(this, R.style.index_bar_letter);
			textView.setGravity(Gravity.CENTER);
			indexBar.addView(textView);
		}
		indexBarContainer.setVisibility(View.VISIBLE);
	}
	

	
	/**
	 * Returns the given nodes in order and recurses only into expanded nodes with children, so
	 * collapsed subtrees are hidden. When rootGroups is empty, the result is empty whatever list
	 * is passed in.
	 */
	public ArrayList<GroupNode2> expandVisibleGroups(ArrayList<GroupNode2> collectedGroups) {
		ArrayList<GroupNode2> expandedList = new ArrayList<GroupNode2>();
		if (rootGroups == null || rootGroups.size() <= 0) {
			return expandedList;
		}
		
		for(GroupNode2 element : collectedGroups) {
			expandedList.add(element);

			if (!element.expanded) // 未展开
				continue;

			if (null != element.children && element.children.size() > 0) {
				expandedList.addAll(expandVisibleGroups(element.children));
			}
		}
		
		return expandedList;
	}
	
	

	
	/**
	 * Reloads when the stored change date moved or the contact list is empty. It resets the
	 * current group and queues handler messages 1 then 9 in that order.
	 */
	public void reloadIfChanged() {
		searchEditText.clearFocus();
		long entTxlUpdateDate = prefs.getLong("p_ent_txl_change_date",0L);
		
		if ((this.lastChangeDate != entTxlUpdateDate)
				|| (this.contactAdapter.getCount() == 0)) {
			this.lastChangeDate = entTxlUpdateDate;
			this.currentGroupId = "";
			this.currentGroup = null;
			this.reloadHandler.sendEmptyMessage(1);
			this.reloadHandler.sendEmptyMessage(9);
		}
	}
	
	/**
	 * Any touch-down while the soft keyboard is up hides it and clears search focus. The event is
	 * still passed on, so the tap also acts normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if ((ev.getAction() == MotionEvent.ACTION_DOWN)&&
				(ActivityUtil.isSoftInputShown(this))) {
			ActivityUtil.hideSoftInput(this, this.searchEditText);
			this.searchEditText.clearFocus();
		}
		return super.dispatchTouchEvent(ev);
	}

	public void refreshGroupList() {
		this.visibleGroups = expandVisibleGroups(this.rootGroups);
		this.groupTreeAdapter.notifyDataSetChanged();
	}

	/**
	 * A null phone list counts as one number and a list counts its size. Example: card A with null
	 * plus card B with three numbers shows "确定(4)".
	 */
	@Override
	public void updateConfirmText() {
		if (this.selectedPhones.size() == 0) {
			this.confirmButton.setText(this.confirmText);
		} else {
			int total = 0;
			for (Map.Entry<String, List<String>> entry : selectedPhones
					.entrySet()) {
				List<String> values = entry.getValue();
				if (values == null) {
					total+=1;
					continue;
				}
				total += values.size();
			}
			this.confirmButton.setText(this.confirmText +"("+total+")");
		}
	}

	/**
	 * Walks contactRecords backwards so that, for each letter, the last put stores the lowest
	 * index. An empty or non A-Z py_q maps to "#". Example: py_q "an", "bo", "al" at 0, 1, 2 gives
	 * A→0 and B→1, and letters [A, B]. "#" sorts before the letters.
	 */
	public void buildSectionLetters() {
		String sortLetter;
		this.sectionIndexMap = new HashMap<String, Integer>();
		for (int i = contactRecords.size() - 1; i >= 0; i--) {
			sortLetter = CommonUtils
					.trimOrEmpty(this.contactRecords.get(i).get("py_q"));
			if ((sortLetter == null) || (0 == sortLetter.length())) {
				sortLetter = "#";
			} else {
				sortLetter = sortLetter.substring(0, 1).toUpperCase();
				if ((sortLetter.charAt(0) > 'Z')
						|| (sortLetter.charAt(0) < 'A')) {
					sortLetter = "#";
				}
			}
			this.sectionIndexMap.put(sortLetter, Integer.valueOf(i));
		}

		Iterator<String> it = this.sectionIndexMap.keySet().iterator();
		List<String> keys = new ArrayList<String>();
		while (it.hasNext()) {
			keys.add(it.next());
		}

		Collections.sort(keys);
		this.sectionLetters = new String[keys.size()];
		keys.toArray(this.sectionLetters);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_select_meet_group);
		// The handler is created before onResume, which calls reloadIfChanged and sends to it.
		this.reloadHandler = new MeetingHandler2(this);
		prefs = new PrefsHelper(context,"jttxl_prarm_file");
		
		this.layoutInflater = LayoutInflater.from(context);

		this.imageLoader = new com.ab.a.i(context);
		this.imageLoader.d(100);
		this.imageLoader.e(100);
		this.imageLoader.f(1);
		this.imageLoader.c(R.drawable.head_icon);

		initViews();
		
		loadingDialog = new ProgressDialog(this);
		// Non-cancelable, so a shown loading dialog can only be closed by code.
		loadingDialog.setCancelable(false);

		this.firstLoad = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getWindowManager().removeView(this.floatingLetterView);
	}

	@Override
	protected void onPause() {
		this.floatingLetterView.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	public void onResume() {
		if("IMS".equals(DisplayUtils.getDeviceType(this))) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// The selection is cleared before the reload check, so every resume starts with nothing
		// selected among the listed contacts.
		clearSelectedContacts();
		reloadIfChanged();
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handles ACTION_DOWN and ACTION_MOVE; any other action resets the bar.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
			this.indexBar.setBackgroundResource(R.drawable.index_bar_bkg_on);
			this.floatingLetterView.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			this.groupListContainer.getLocationOnScreen(location);
			// The row index comes from the finger's screen Y minus the group list container's top,
			// divided by letterHeight. Example: rawY 300, top 100, letterHeight 20 gives section
			// 10. A negative position from the adapter leaves the list where it is.
			int index = (int) ((event.getRawY() - location[1]) / this.letterHeight);
			int groupStartIndex = this.contactAdapter
					.getPositionForSection(index);
			if (0 <= groupStartIndex) {
				this.contactListView
						.setSelectionFromTop(groupStartIndex, 0);
				return true;
			}
		} else {
			this.indexBar.setBackgroundResource(0);
			this.floatingLetterView.setVisibility(View.INVISIBLE);
		}
		// Always consumes the event, so the index bar keeps receiving the move and up events.
		return true;
	}

}
