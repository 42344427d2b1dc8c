/*
 * Shows the locally stored SMS groups as buttons beside a contact list with an A–Z index bar, and
 * returns the members the user ticks to NewMessageActivity. onCreate builds the views, then loads
 * every row of tb_sms_group_members into members. onResume calls refreshIfCardChanged, which
 * rebuilds the group buttons when a stored change date differs and clicks one of them. Selection
 * lives in a "cBox" value of "true" or "false" on the member maps held in membersByGroup;
 * selectAll, deselectAll, getSelectedMembers and confirmSelection all read or write that map. A
 * floating letter label is added as its own window in initViews and must be removed before the
 * activity ends.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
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

/**
 * 选择群发用户定义联系人模块
 */
public class SelectByUserDefinedGroupTxlActivity extends BaseActivity implements View.OnTouchListener {

	private LinearLayout letterIndexLayout;
	private FrameLayout listContainer;
	private ListView listView;
	private LinearLayout groupContainer;
	private Button selectAllButton;
	private Button confirmButton;
	private String confirmLabel = "确定";

	FrameLayout letterIndexFrame;
	TextView floatingLetterView;
	EditText searchEditText;
	DrawerLayoutA drawerLayout;
	private LinearLayout groupButtonsContainer;
	GroupMemberAdapter adapter;

	DatabaseHelper databaseHelper;
	Button deselectAllButton;
	Button clearButton;

	ProgressDialog progressDialog = null;
	int loadCount = 0;
	int lastPosition = 0;
	private ArrayList<HashMap<String, String>> groupRows = new ArrayList<HashMap<String, String>>();
	ArrayList<GroupItemInfo> groupViews = new ArrayList<GroupItemInfo>();// 联系人分组容器
	String selectedGroupId = "";
	GroupItemInfo selectedGroup = null;

	ArrayList<HashMap<String, String>> members = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> filteredMembers = new ArrayList<HashMap<String, String>>();
	Map<String, ArrayList<HashMap<String, String>>> membersByGroup = new HashMap<String, ArrayList<HashMap<String, String>>>();

	boolean firstLoad = true;
	/**
	 * Pixel height of one row of the index bar; showLetterIndex recomputes it and onTouch divides
	 * by it, so both must use the same value.
	 */
	private int letterHeight = 26;
	boolean letterIndexVisible = true;

	/**
	 * Sorted index initials built by computeLetterIndex; an empty array makes showLetterIndex
	 * leave the bar without labels.
	 */
	public String letters[] = new String[] {};

	/**
	 * Starts at -1, so the first resume reloads the groups unless the stored date is itself -1.
	 */
	private long lastCardChangeDate = -1;
	private PrefsHelper preferences = null;
	public MessageHandler messageHandler;
	com.ab.a.i imageLoader = null;

	/**
	 * Rows come from all groups at once. If queryList returns null, members, filteredMembers and
	 * the adapter keep their previous contents.
	 */
	private void loadMembers() {
		ArrayList<HashMap<String, String>> rows = databaseHelper.queryList("" +
				"select group_id,user_id,display_name,number,group_user_id,py_j,py_q,source " +
				"from tb_sms_group_members",null);
		if (rows != null) {
			HashMap<String, String> contact;
			for (HashMap<String, String> user : rows) {
				// For rows marked with source "1", the photo id is copied from the phone contact
				// with the same number so the list can show that contact's picture; other rows get
				// no photo_id.
				if ("1".equals(user.get("source"))) {
					contact = ContactHelper.getContactByNumber(context, user.get("number"));
					if (contact != null) {
						user.put("photo_id", contact.get("photo_id"));
					}
				}
			}
			// Clearing and refilling keeps members the same list object that initViews handed to
			// the adapter constructor, rather than swapping in a new one.
			members.clear();
			members.addAll(rows);
			adapter.setItems(members);
			filteredMembers.clear();
			filteredMembers.addAll(members);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViews creates the adapter, and loadMembers calls
		// adapter.setItems, so loading before initViews would dereference a null adapter.
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.jttxl_activity_sms_group_c);
		databaseHelper = new DatabaseHelper(this);
		messageHandler = new MessageHandler(this);
		preferences = new PrefsHelper(context, "jttxl_prarm_file");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCancelable(false);

		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.jttxl_std_photo);

		initViews();
		firstLoad = true;
		loadMembers();
	}

	private void initViews() {
		selectAllButton = (Button) findViewById(R.id.button1);
		selectAllButton.setOnClickListener(clickListener);

		groupContainer = (LinearLayout) findViewById(R.id.linearLayout2);
		groupContainer.setVisibility(View.VISIBLE);

		deselectAllButton = (Button) findViewById(R.id.button9);
		deselectAllButton.setOnClickListener(clickListener);

		confirmButton = (Button) findViewById(R.id.button10);
		confirmButton.setOnClickListener(clickListener);

		clearButton = (Button) findViewById(R.id.button8);
		clearButton.setOnClickListener(clickListener);

		drawerLayout = (DrawerLayoutA) findViewById(R.id.drawer_layout);
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200));
		drawerLayout.setDrawerCallback(new DrawerStateListener(this));

		listView = (ListView) findViewById(R.id.listView1);

		searchEditText = (EditText) findViewById(R.id.editText1);
		searchEditText.addTextChangedListener(new SearchTextWatcher3(this));

		letterIndexLayout = (LinearLayout) findViewById(R.id.sortbar);

		listContainer = (FrameLayout) findViewById(R.id.frameLayout1);
		letterIndexFrame = (FrameLayout) findViewById(R.id.frameLayout2);

		groupButtonsContainer = (LinearLayout) findViewById(R.id.linearLayout1);

		// The touch listener on the index bar is this activity's onTouch.
		adapter = new GroupMemberAdapter(this, this, members);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		letterIndexLayout.setOnTouchListener(this);

		floatingLetterView = (TextView) getLayoutInflater().inflate(R.layout.jttxl_view_float_label, null);
		// The floating letter is a separate window over the activity. It must be removed before
		// the activity goes away, or the window manager keeps a leaked view. The back key and the
		// confirm path both remove it, and onDestroy removes it if it is still attached.
		getWindowManager().addView(
				floatingLetterView,
				new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT)
				);

		listView.setOnScrollListener(new ContactScrollListener(this));

	}

	private View.OnClickListener clickListener = new ButtonClickListener(this);

	/**
	 * Marks every map in every list of membersByGroup as checked. Members that are not in any of
	 * those lists are left as they are. The adapter is then given members again and the count on
	 * the confirm button is refreshed.
	 */
	final void selectAll() {
		ArrayList<HashMap<String, String>> detail;
		Iterator<String> iterator = membersByGroup.keySet().iterator();
		while (iterator.hasNext()) {
			detail = membersByGroup.get(iterator.next());
			if (detail != null && detail.size() > 0) {
				for (HashMap<String, String> item : detail) {
					item.put("cBox", "true");
				}
			}
		}
		if (adapter != null) {
			adapter.setItems(members);
		}
		updateSelectedCount();
	}

	/**
	 * Same walk as selectAll but stores "false", so it also reaches groups that are not currently
	 * shown.
	 */
	final void deselectAll() {
		ArrayList<HashMap<String, String>> detail;
		Iterator<String> iterator = membersByGroup.keySet().iterator();
		while (iterator.hasNext()) {
			detail = membersByGroup.get(iterator.next());
			if (detail != null && detail.size() > 0) {
				for (HashMap<String, String> item : detail) {
					item.put("cBox", "false");
				}
			}
		}
		if (adapter != null) {
			adapter.setItems(members);
		}
		updateSelectedCount();
	}

	/**
	 * Collects the maps whose "cBox" is exactly "true". There is no de-duplication, so a map held
	 * in two group lists is counted and returned twice.
	 */
	private List<HashMap<String, String>> getSelectedMembers() {
		List<HashMap<String, String>> users = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> detail;
		Iterator<String> iterator = membersByGroup.keySet().iterator();
		while (iterator.hasNext()) {
			detail = membersByGroup.get(iterator.next());
			if (detail != null && detail.size() > 0) {
				for (HashMap<String, String> item : detail) {
					if ("true".equals(item.get("cBox"))) {
						users.add(item);
					}
				}
			}
		}
		return users;
	}

	/**
	 * For example, three checked members make the button read 确定(3); with none it shows the plain
	 * label.
	 */
	final void updateSelectedCount() {
		List<HashMap<String, String>> rows = getSelectedMembers();
		if (rows.size() == 0) {
			confirmButton.setText(confirmLabel);
		} else {
			confirmButton.setText(confirmLabel + "(" + rows.size() + ")");
		}
	}

	/**
	 * Exactly 100 members still passes; 101 or more, or none, only shows a dialog and leaves the
	 * activity open.
	 */
	final void confirmSelection() {
		List<HashMap<String, String>> rows = getSelectedMembers();
		if (rows.size() > 100) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("您选择的人数超过100人,可能会影响群发短信功能！").setPositiveButton("确定", null).show();
			return;
		}
		if (rows.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示").setMessage("请选择联系人。").setPositiveButton("确定", null).show();
			return;
		}
		String number;
		HashMap<String, String> emp;
		ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
		// Only display_name and number are copied into fresh maps, so the caller never receives
		// the cBox, py or photo fields.
		for (HashMap<String, String> row : rows) {
			number = row.get("number");
			emp = new HashMap<String, String>();
			emp.put("display_name", row.get("display_name"));
			emp.put("number", number);
			contacts.add(emp);
		}
		Intent intent = new Intent();
		intent.putExtra("lxr", contacts);
		intent.setClass(SelectByUserDefinedGroupTxlActivity.this, NewMessageActivity.class);
		// Result code 2 with the "lxr" extra is what the caller receives; the floating window is
		// removed before finish so it does not outlive the activity.
		setResult(2, intent);
		getWindowManager().removeView(this.floatingLetterView);
		SelectByUserDefinedGroupTxlActivity.this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event removes the window; auto-repeats would try to remove a view
		// that is already detached.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			getWindowManager().removeView(this.floatingLetterView);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The parent check skips removal when back or confirm has already detached the label.
		if (floatingLetterView != null && floatingLetterView.getParent() != null) {
			getWindowManager().removeViewImmediate(floatingLetterView);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Hides the floating label while another screen is in front, since its window sits outside
		// the activity's own view tree.
		floatingLetterView.setVisibility(View.INVISIBLE);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Devices reported as "IMS" are held in landscape each time the activity resumes.
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		refreshIfCardChanged();
		super.onResume();

	}

	/**
	 * Rebuilds one button per row of tb_sms_group, ordered by group_id, each labelled with its
	 * member count from the subquery.
	 */
	private void loadGroups() {
		groupButtonsContainer.removeAllViews();
		groupViews.clear();
		String sql = "select group_id,group_name, (select count(1) from tb_sms_group_members b where b.group_id = a.group_id) num"
				+ " from tb_sms_group a order by group_id";
		groupRows = databaseHelper.queryList(sql, new String[] {});

		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				DisplayUtils.dipToPx(context, 150),
				DisplayUtils.dipToPx(context, 50));

		// count starts at -1, so the first row gets index 0.
		int defaultSelectIndex = -1;
		int count = -1;
		for (HashMap<String, String> row : groupRows) {
			count++;
			GroupItemInfo item = new GroupItemInfo(this);
			item.button = new Button(this);
			item.key = row.get("group_id");
			item.title = row.get("group_name");
			item.count = row.get("num");
			// Keeps the index of the row whose id matches selectedGroupId. For ids 1, 2, 3 with
			// "2" selected, the index is 1.
			defaultSelectIndex = selectedGroupId.equals(item.key) ? count : defaultSelectIndex;
			item.button.setLayoutParams(btnParams);
			item.button.setPadding(DisplayUtils.dipToPx(context, 4), 0, 0, 0);
			item.button.setText(item.title + "   (" + item.count + ")");
			item.button.setTextAppearance(this, R.style.style_textview_main_title);
			item.button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			item.button.setBackgroundResource(R.drawable.jttxl_sms_btn_background);
			item.button.setMarqueeRepeatLimit(-1);
			item.button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			item.button.setFocusableInTouchMode(true);
			item.button.setHorizontallyScrolling(true);
			item.button.setOnClickListener(new LetterClickListener(this, item));
			item.button.setOnTouchListener(new FocusTouchListener(this));
			groupButtonsContainer.addView(item.button);
			groupViews.add(item);
		}
		// If the previous group is gone, the selection resets to the first button and
		// selectedGroupId is cleared.
		if (defaultSelectIndex < 0 || defaultSelectIndex >= groupViews.size()) {
			selectedGroupId = "";
			defaultSelectIndex = 0;
		}

		// performClick runs the button's LetterClickListener as if tapped, so a group is shown
		// after every rebuild; with no groups nothing is clicked.
		if (groupViews.size() >= 1) {
			GroupItemInfo item = groupViews.get(defaultSelectIndex);
			if (item != null) {
				item.button.performClick();
			}
		}
	}

	/**
	 * Down and move events map the finger's screen Y to an index row. With rawY 400, a container
	 * top at 300 and letterHeight 25, the row is (400-300)/25 = 4. A negative position from the
	 * adapter leaves the list where it is. Any other action hides the label and clears the bar
	 * background. Returning true keeps the move and up events coming to this bar.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			letterIndexLayout.setBackgroundResource(R.drawable.jttxl_sms_sortbar_bg);
			floatingLetterView.setVisibility(View.VISIBLE);

			int[] location = new int[2];
			float rawY = event.getRawY();
			listContainer.getLocationOnScreen(location);
			int sectionIndex = (int) ((rawY - location[1]) / letterHeight);
			int listIndex = adapter.getSectionIndex(sectionIndex);

			if (listIndex >= 0) {
				listView.setSelectionFromTop(listIndex, 0);
			}
		} else {
			letterIndexLayout.setBackgroundResource(0);
			floatingLetterView.setVisibility(View.INVISIBLE);
		}
		return true;
	}

	/**
	 * With labels to show, the row height is (bar height - 10) / number of letters, capped at 50.
	 * A 610-pixel bar with 24 letters gives 25 per row.
	 */
	final void showLetterIndex() {
		if (!letterIndexVisible) {
			letterIndexFrame.setVisibility(View.GONE);
			return;
		} else {
			letterIndexLayout.removeAllViews();
			// When there are no letters, the bar is emptied and the frame's visibility is left
			// unchanged.
			if (letters.length == 0)
				return;
		}
		letterHeight = (letterIndexLayout.getHeight() - 10) / letters.length;
		if (letterHeight > 50) {
			letterHeight = 50;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				letterHeight);
		TextView label;
		for (String letter : letters) {
			label = new TextView(context);
			label.setLayoutParams(params);
			label.setText(letter);
			label.setTextAppearance(context, R.style.style_textview_submain_info);
			label.setGravity(Gravity.CENTER);
			letterIndexLayout.addView(label);
		}
		letterIndexFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * The stored "p_card_change_date" acts as a change stamp: groups reload only when it differs
	 * from the last value seen. The search field loses focus on every call, reload or not.
	 */
	public void refreshIfCardChanged() {
		long date = preferences.getLong("p_card_change_date", 0);
		if (lastCardChangeDate != date) {
			lastCardChangeDate = date;
			loadGroups();
		}
		searchEditText.clearFocus();
	}

	/**
	 * The loop runs from the last member to the first, so each initial ends up mapped to its
	 * lowest index. If "zhang" sits at positions 5 and 0, "Z" maps to 0. Empty pinyin, or a first
	 * character outside A–Z after upper-casing, files the member under "#".
	 */
	public void computeLetterIndex() {

		this.letterPositions = new HashMap<String, Integer>();
		String py;
		String letter;
		for (int i = members.size() - 1; i >= 0; i--) {
			py = CommonUtils.trimOrEmpty(members.get(i).get("py_q"));
			if (py == null || py.length() == 0) {
				letter = "#";
			} else {
				letter = py.substring(0, 1).toUpperCase();
				if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
					letter = "#";
				}
			}

			letterPositions.put(letter, i);
		}
		Iterator<String> iterator = letterPositions.keySet().iterator();
		List<String> list = new ArrayList<String>();
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		// Plain string sorting puts "#" before "A", because '#' comes earlier in character order.
		Collections.sort(list);
		letters = new String[list.size()];
		list.toArray(letters);

	}

	/**
	 * Map from index initial to the first position in members, rebuilt as a new map on each call
	 * to computeLetterIndex.
	 */
	HashMap<String, Integer> letterPositions;

}
