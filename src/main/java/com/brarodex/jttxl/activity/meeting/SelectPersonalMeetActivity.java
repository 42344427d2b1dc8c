/*
 * Lets the user pick phone contacts for a meeting and hands them back to the caller. onCreate
 * builds the views and loads every contact into allContacts, one row per phone number, sorted by
 * pinyin. onResume calls refreshData, which rebuilds the group buttons in the drawer whenever the
 * stored card-change date moves, clicks the selected group's button and posts message 11 to
 * meetHandler. Contact rows are shared HashMaps whose "cBox" value marks them checked, and a
 * letter index bar with a floating overlay scrolls the list. Confirming returns the checked rows
 * with result code 2.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.PinyinComparator;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import android.view.Gravity;

public class SelectPersonalMeetActivity extends BaseActivity implements View.OnTouchListener {
	private LinearLayout groupContainer;

	private Button backButton;

	Button selectAllButton;
	private Button confirmButton;

	Button newContactButton;
	/**
	 * Base text of the confirm button; updateConfirmButton appends the checked count to it.
	 */
	private String confirmLabel = "确定";

	EditText searchEditText;

	private FrameLayout listFrame;

	private ListView contactList;

	ContactListAdapter2 contactAdapter;

	private LinearLayout indexBar;

	TextView overlayText;

	ProgressDialog loadingDialog = null;

	public UpdateHandler meetHandler;

	int selectedCount = 0;

	DrawerLayoutA drawerLayout;

	int selectedIndex = 0;

	public String[] indexLetters = new String[0];

	/**
	 * Group rows from ContactHelper, with a "全部" row whose group_id is empty inserted at index 0
	 * by loadGroups.
	 */
	private ArrayList<HashMap<String, String>> groupRows = new ArrayList();

	/**
	 * One GroupItem2 per entry in groupRows, in the same order, so an index found while walking
	 * groupRows also selects the matching item here.
	 */
	ArrayList<GroupItem2> groupItems = new ArrayList();

	/**
	 * An empty id stands for the "全部" row; loadGroups resets it to empty when the remembered group
	 * no longer exists.
	 */
	String selectedGroupId = "";

	GroupItem2 currentGroup = null;

	/**
	 * Rows that checkAll, uncheckAll and buildIndexLetters work on.
	 */
	ArrayList<HashMap<String, String>> filteredContacts = new ArrayList();

	/**
	 * Rows whose "cBox" flags are counted by getCheckedContacts.
	 */
	ArrayList<HashMap<String, String>> shownContacts = new ArrayList();

	ArrayList<HashMap<String, String>> allContacts = new ArrayList();

	/**
	 * Maps each index letter to the first position in filteredContacts whose pinyin starts with
	 * it.
	 */
	HashMap<String, Integer> letterPositions;

	boolean needsReload = true;

	/**
	 * Pixel height of one index-bar row; set in refreshIndexBar and used in onTouch to turn a
	 * touch position into a row.
	 */
	private int rowHeight = 26;

	boolean indexBarVisible = true;

	/**
	 * Starts at -1 so the first refreshData reloads the groups unless the stored date is also -1.
	 */
	private long lastCardChangeDate = -1L;

	private PrefsHelper preferences = null;

	String groupOperation = "";

	FrameLayout indexBarFrame;

	private View.OnClickListener buttonClickListener = new PersonalButtonClickListener(
			this);

	private void initViews() {
		backButton = ((Button) findViewById(R.id.commonButtonLeft));
		backButton.setOnClickListener(buttonClickListener);
		
		selectAllButton = ((Button) findViewById(R.id.selectAllBtn));
		selectAllButton.setOnClickListener(buttonClickListener);
		confirmButton = ((Button) findViewById(R.id.btn_confirm));
		confirmButton.setOnClickListener(buttonClickListener);

		newContactButton = ((Button) findViewById(R.id.newContactButton));
		newContactButton.setOnClickListener(buttonClickListener);

		drawerLayout = ((DrawerLayoutA) findViewById(R.id.drawerLayout));
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200.0f));
		drawerLayout.setDrawerCallback(new PersonalDrawerListener(this));
		searchEditText = ((EditText) findViewById(R.id.contactSearchEditText));
		searchEditText.addTextChangedListener(new PersonalSearchWatcher(this));

		indexBar = ((LinearLayout) findViewById(R.id.index_bar));
		listFrame = ((FrameLayout) findViewById(R.id.contentFrame));
		indexBarFrame = ((FrameLayout) findViewById(R.id.index_bar_frame));

		groupContainer = ((LinearLayout) findViewById(R.id.contactGroupLinearLayout));

		contactList = ((ListView) findViewById(R.id.contactListView));
		contactAdapter = new ContactListAdapter2(this, this);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new PersonalItemClickListener(this));

		indexBar.setOnTouchListener(this);

		// The overlay is added to the window manager rather than the layout, so it must be removed
		// in onDestroy. Being neither focusable nor touchable, it lets touches reach the views
		// beneath it.
		overlayText = ((TextView) getLayoutInflater().inflate(
				R.layout.contact_list_overlay_layout, null));
		this.getWindowManager().addView(
				overlayText,
				new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT));
		contactList.setOnScrollListener(new PersonalScrollListener(this));
	}

	/**
	 * A row counts as checked only when its "cBox" value is the string "true"; rows without the
	 * key, such as freshly loaded ones, count as unchecked.
	 */
	private List<HashMap<String, String>> getCheckedContacts() {
		List<HashMap<String, String>> newContacts = new ArrayList<HashMap<String, String>>();
		if (shownContacts != null && shownContacts.size() > 0) {
			for (HashMap<String, String> item : shownContacts)
				if ("true".equals(item.get("cBox"))) {
					newContacts.add(item);
				}
		}
		return newContacts;
	}

	/**
	 * With three checked rows the button reads "确定(3)"; with none it shows the bare label.
	 */
	final void updateConfirmButton() {
		List<HashMap<String, String>> checked = getCheckedContacts();
		if (checked.size() == 0) {
			confirmButton.setText(this.confirmLabel);
		} else {
			confirmButton.setText(this.confirmLabel + "(" + checked.size()
					+ ")");
		}
	}

	/**
	 * Marks only filteredContacts, while the button count comes from shownContacts.
	 */
	final void checkAll() {
		if (filteredContacts != null && filteredContacts.size() > 0) {
			for (HashMap<String, String> item : filteredContacts) {
				item.put("cBox", "true");
			}
			contactAdapter.notifyDataSetChanged();
		}

		updateConfirmButton();
	}

	final void uncheckAll() {
		if (filteredContacts != null && filteredContacts.size() > 0) {
			for (HashMap<String, String> item : filteredContacts) {
				item.put("cBox", "false");
			}
			contactAdapter.notifyDataSetChanged();
		}
		updateConfirmButton();
	}

	final void confirmSelection() {

		List<HashMap<String, String>> checked = getCheckedContacts();
		if (checked.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("请选择联系人。")
					.setPositiveButton("确定", null).show();
		} else {
			// 循环遍历
			ArrayList<HashMap<String, String>> childs = new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> item : checked) {
				String persionName = item.get("display_name");
				String persionSm = item.get("number");
				String persionNumber = item.get("number");

				HashMap<String, String> person = new HashMap<String, String>();
				person.put("name", persionName);
				person.put("phone", persionNumber);
				person.put("sms", persionSm);
				person.put("email", persionNumber + "@139.com");
				childs.add(person);

			}
			Intent intent = new Intent();
			intent.setClass(this, CreateMeetingActivity.class);
			intent.putExtra("lxr", childs);
			setResult(2, intent);
			finish();
		}
	}

	/**
	 * Splits each contact's "number" on newlines, so "123\n\n456" yields two rows, each a shallow
	 * HashMap clone holding one number; the blank piece is dropped. A contact with one nonblank
	 * number is kept as is, and a blank one is dropped.
	 */
	private void loadContacts() {
		allContacts = ContactHelper.loadContacts(this);
		List<HashMap<String, String>> newContacts = new ArrayList<HashMap<String, String>>();
		if (allContacts != null && allContacts.size() > 0) {
			for (HashMap<String, String> item : allContacts) {
				String numbers[] = item.get("number").split("\n");
				if (numbers.length > 1) {
					// 多个号码时每个号码拆成一条联系人记录
					for (String number : numbers) {
						if (CommonUtils.trimOrEmpty(number).length() > 0) {
							@SuppressWarnings("unchecked")
							HashMap<String, String> contact = (HashMap<String, String>) item
									.clone();
							contact.put("number", number);
							newContacts.add(contact);
						}
					}

				} else if (numbers.length == 1 && numbers[0] != null && !"".equals(numbers[0].trim())) {
					newContacts.add(item);
				}
			}
		}
		this.allContacts = (ArrayList<HashMap<String, String>>) newContacts;// 赋值给allContacts

		// After sorting, "cBox" is removed so that no row starts out checked.
		Collections.sort(this.allContacts, new PinyinComparator());
		for (HashMap<String, String> item : this.allContacts)
			item.remove("cBox");
	}

	/**
	 * Rebuilds one full-width, 50dp button per group row in groupContainer. Each button's listener
	 * gets its GroupItem2.
	 */
	private void loadGroups() {
		groupContainer.removeAllViews();
		groupItems.clear();

		this.groupRows = ContactHelper.loadContactGroups(this);

		HashMap<String, String> allRow = new HashMap<String, String>();
		allRow.put("group_id", "");
		allRow.put("group_name", "全部");

		this.groupRows.add(0, allRow);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 50.0F));

		int selIn = -1;
		int i = -1;
		for (HashMap<String, String> row : this.groupRows) {
			i++;
			GroupItem2 holder = new GroupItem2(this);
			holder.button = new Button(this);
			holder.id = row.get("group_id");
			holder.name = row.get("group_name");

			if (selectedGroupId.equals(holder.id)) {
				selIn = i;
			}

			holder.button.setLayoutParams(params);
			holder.button.setPadding(DisplayUtils.dipToPx(context, 4.0f), 0, 0, 0);
			holder.button.setText(holder.name);
			holder.button.setTextAppearance(this, R.style.listItem);
			holder.button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.button.setBackgroundResource(R.drawable.listview_selector);
			holder.button.setOnClickListener(new PersonalGroupClickListener(this, holder));
			groupContainer.addView(holder.button);
			groupItems.add(holder);
		}
		// When the remembered group was not found, the "全部" row at index 0 is chosen instead.
		if ((selIn < 0) || (selIn >= groupItems.size())) {
			selIn = 0;
			selectedGroupId = "";
		}
		GroupItem2 holder = groupItems.get(selIn);
		// Clicking the chosen group's button runs the same path as a user tap, so the selection
		// goes through PersonalGroupClickListener.
		if (holder != null)
			holder.button.performClick();
		// Message 11 reaches meetHandler 200 ms later, after the group click above has run.
		this.meetHandler.sendEmptyMessageDelayed(11, 200L);
	}

	/**
	 * Hides the index frame when the bar is switched off. Otherwise it rebuilds one centered
	 * TextView per letter in indexLetters.
	 */
	final void refreshIndexBar() {
		if (!indexBarVisible) {
			indexBarFrame.setVisibility(View.GONE);
			return;
		}
		indexBar.removeAllViews();
		if (indexLetters.length == 0) {
			return;
		}
		// Ten pixels are held back and the rest is split evenly: a 530 px bar with 26 letters
		// gives rows of 20 px. A short letter list is capped at 50 px per row.
		rowHeight = ((indexBar.getHeight() - 10) / indexLetters.length);
		if (rowHeight > 50) {
			rowHeight = 50;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
		for (String it : indexLetters) {
			TextView indexText = new TextView(this.context);
			indexText.setLayoutParams(params);
			indexText.setText(it);
			indexText.setTextAppearance(this.context, R.style.MailTextContent);
			indexText.setGravity(Gravity.CENTER);
			indexBar.addView(indexText);
		}
		indexBarFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * Groups are rebuilt only when "p_card_change_date" differs from the value seen last time, so
	 * a plain resume keeps the current group list.
	 */
	public void refreshData() {
		long cardChange = preferences.getLong("p_card_change_date", 0L);
		if (this.lastCardChangeDate != cardChange) {
			this.lastCardChangeDate = cardChange;
			loadGroups();
		}
		searchEditText.clearFocus();
	}

	/**
	 * Walks filteredContacts from the end, so the index stored last for each letter is the lowest,
	 * i.e. that letter's first row. A pinyin that is empty or starts outside A–Z maps to "#", and
	 * "#" sorts before "A".
	 */
	public void buildIndexLetters() {
		this.letterPositions = new HashMap<String, Integer>();
		for (int i = this.filteredContacts.size() - 1; i >= 0; --i) {
			String pyq = CommonUtils.trimOrEmpty(
					this.filteredContacts.get(i).get("py_q"));// 获取拼音
			String letter = "#";
			if ((pyq != null) && (pyq.length() != 0)) {
				letter = pyq.substring(0, 1).toUpperCase();// .toUpperCase()转换为大写
				// 其他从"A"到"Z"之外为#
				if ((letter.charAt(0) > 'Z') || (letter.charAt(0) < 'A'))
					letter = "#";
			}
			this.letterPositions.put(letter, Integer.valueOf(i));
		}
		Iterator<String> it = this.letterPositions.keySet().iterator();
		List<String> letters = new ArrayList<String>();
		while (it.hasNext()) {
			letters.add(it.next());
		}
		Collections.sort(letters);
		this.indexLetters = new String[letters.size()];
		letters.toArray(this.indexLetters);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_select_personal_meet);
		this.meetHandler = new UpdateHandler(this);
		this.preferences = new PrefsHelper(this.context, "jttxl_prarm_file");

		// startIntent comes from BaseActivity; groupOperation is null when the caller sent no
		// "groupOP" extra.
		Intent intent = this.startIntent;
		this.groupOperation = intent.getStringExtra("groupOP");

		initViews();

		this.loadingDialog = new ProgressDialog(this);
		this.loadingDialog.setMessage("正在加载，请稍候...");
		// The loading dialog is only created and configured here; loadContacts below runs directly
		// on the UI thread.
		this.loadingDialog.setCancelable(false); // 屏蔽按下返回时取消对话框
		this.needsReload = true;
		loadContacts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addView made in initViews.
		this.getWindowManager().removeView(this.overlayText);
	}

	@Override
	protected void onPause() {
		// The overlay sits on the window outside the layout, so it is hidden explicitly when the
		// activity leaves the foreground.
		this.overlayText.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	protected void onResume() {
		String model = DisplayUtils.getDeviceModel(this);
		// On a device whose model is "IMS", the activity requests orientation value 0, which is
		// landscape.
		if ("IMS".equals(model)) {
			setRequestedOrientation(0);
		}

		refreshData();

		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On a press or drag, the bar gets its highlight background and the overlay is shown; any
		// other action clears both.
		if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
			indexBar.setBackgroundResource(R.drawable.letter_nav_bg);
			overlayText.setVisibility(View.VISIBLE);

			// 根据触摸位置计算对应的索引字母行
			int[] pos = new int[2];
			listFrame.getLocationOnScreen(pos);
			// The finger's offset from the list
			// frame's top is divided by the index row height: rawY 300, frame top 100 and
			// rowHeight 25 give row 8. Returning true keeps every touch on the index bar.
			int idx = (int) ((event.getRawY() - pos[1]) / rowHeight);
			// positionOf turns the index-row number into a list position, and only a non-negative
			// result scrolls the list to it.
			int listIdx = this.contactAdapter.positionOf(idx);

			if (listIdx >= 0)
				this.contactList.setSelectionFromTop(listIdx, 0);
		} else {
			indexBar.setBackgroundResource(0);
			overlayText.setVisibility(View.INVISIBLE);
		}
		// Returning true keeps the whole gesture on the index bar, whatever the action.
		return true;
	}
}
