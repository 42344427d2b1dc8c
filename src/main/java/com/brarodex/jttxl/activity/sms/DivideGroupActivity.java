/*
 * Shows the members of one SMS group, chosen by the "groupId" extra, as a list read from
 * tb_sms_group_members and sorted by py_q, with a letter index bar for fast scrolling. onCreate
 * reads the extra, loads rows into members and allMembers, builds the views, then attaches
 * listener objects that each receive this activity. buildLetterIndex turns members into the sorted
 * letters array and letterIndex map, and showLetterBar draws one bar row per letter. onTouch maps
 * a finger position on the bar to a row and scrolls there, while a separate header window is
 * shown. Whenever a started activity returns, the group is reloaded from the database and the
 * list, empty view and hint count are refreshed.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.InputDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DivideGroupActivity extends BaseActivity implements
		View.OnTouchListener {
	private final String tag = DivideGroupActivity.class.getSimpleName();
	/**
	 * Created in onCreate; it receives message 1 each time the window gains focus.
	 */
	public DivideGroupHandler handler;
	protected BaseActivity activityRef;
	protected Context context;
	protected Intent intent;
	DatabaseHelper dbHelper;

	String searchText = "";
	/**
	 * Bound to the same members list object in initViews, so refilling that list in place keeps
	 * the adapter pointing at current data.
	 */
	MemberListAdapter2 memberAdapter;
	String groupName;
	String groupId;
	int index = 0;

	private Button backButton;
	private Button moreButton;

	TextView floatingHeader;
	FrameLayout indexBarContainer;
	private FrameLayout listContainer;
	private LinearLayout indexBar; // 索引条
	private ListView memberList;

	EditText searchEdit;
	/**
	 * List handed to memberAdapter; loadMembers clears and refills this object rather than
	 * replacing it, unless it is null.
	 */
	ArrayList<HashMap<String, String>> members = new ArrayList<HashMap<String, String>>();
	/**
	 * Sorted first letters found in members, with "#" for names not starting with A–Z; one
	 * index-bar row is drawn per entry, and an empty array leaves the bar blank.
	 */
	public String[] letters = new String[] {};
	/**
	 * Maps each entry of letters to the position of its first member in members; it stays null
	 * until buildLetterIndex runs.
	 */
	HashMap<String, Integer> letterIndex;
	/**
	 * A separate list holding every member loaded for the group; it holds the same map objects as
	 * members and drives the hint count and the empty-group check before the delete page opens.
	 */
	ArrayList<HashMap<String, String>> allMembers = new ArrayList<HashMap<String, String>>();

	boolean showIndex = true;
	/**
	 * Pixel height of one index-bar row; it is 26 until showLetterBar recomputes it, and onTouch
	 * divides by it to find the touched row.
	 */
	private int itemHeight = 26;

	private LinearLayout emptyLayout;
	private LinearLayout listLayout;
	private ImageView imageView;

	ProgressDialog progressDialog = null;

	com.ab.a.i imageLoader = null;

	TextView titleView;
	/**
	 * Built on the first showMorePopup call and reused on every later call.
	 */
	PopupWindow popupWindow = null;
	// popup菜单点击监听器
	private AdapterView.OnItemClickListener popupItemClickListener = new GroupOperationItemClickListener(
			this);

	/** 初始化界面控件 */
	private void initViews() {

		progressDialog = new ProgressDialog(DivideGroupActivity.this);

		// The name is shown as the title and later passed to the delete page and prefilled in the
		// rename dialog.
		groupName = intent.getStringExtra("groupName");
		titleView = (TextView) findViewById(R.id.top_bar_title);
		titleView.setText(groupName);
		backButton = (Button) findViewById(R.id.cust_add_back_btn);
		searchEdit = (EditText) findViewById(R.id.group_manage_edit_search);
		// loadMembers has already run by this point, so a group of 12 gives the hint "全部12人".
		searchEdit.setHint("全部"
				+ (allMembers == null ? 0 : allMembers.size()) + "人");
		emptyLayout = (LinearLayout) findViewById(R.id.group_manage_layout_empty);
		listLayout = (LinearLayout) findViewById(R.id.group_divide_layout_list);
		moreButton = (Button) findViewById(R.id.group_divide_edit_more);
		imageView = (ImageView) findViewById(R.id.group_divide_img_more);
		memberList = (ListView) findViewById(R.id.group_divide_list);
		memberAdapter = new MemberListAdapter2(DivideGroupActivity.this,
				context, members);
		memberList.setAdapter(memberAdapter);
		// An empty group shows emptyLayout instead of the list; onActivityResult repeats this
		// choice after each reload.
		if (members == null || members.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		}

		listContainer = (FrameLayout) findViewById(R.id.group_divide_list_container);
		indexBarContainer = (FrameLayout) findViewById(R.id.group_divide_indexbar_container);

		indexBar = (LinearLayout) findViewById(R.id.group_divide_indexbar);
		indexBar.setOnTouchListener(this);

		// Inflated with no parent because it is not part of the layout but is added as its own
		// window below.
		floatingHeader = (TextView) getLayoutInflater().inflate(
				R.layout.layout_name_index_floating_header, null);

		// NOT_FOCUSABLE and NOT_TOUCHABLE stop the header window from taking key focus or touches,
		// so touches on the index bar underneath still reach onTouch.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		// The header is its own window, not part of the layout. It must be removed from the
		// WindowManager before the activity goes, which onKeyDown does on back and onDestroy
		// otherwise.
		getWindowManager().addView(floatingHeader, lp);

		memberList.setOnScrollListener(new DivideGroupScrollListener(this));
		memberList.setOnItemClickListener(new DivideGroupItemClickListener(this));

	}

	/** 绑定listener */
	private void bindListeners() {
		backButton.setOnClickListener(new DivideGroupCloseListener(this));

		moreButton.setOnClickListener(new DivideGroupSearchListener(this));

		searchEdit.addTextChangedListener(new DivideGroupTextWatcher(this));

		imageView.setOnClickListener(new DivideGroupMoreListener(this));
	}

	/** 创建索引条 */
	final void showLetterBar() {
		// With showIndex false the container is hidden; with no letters the old rows are removed
		// and the method returns without touching the container's visibility.
		if (!showIndex) {
			indexBarContainer.setVisibility(View.GONE);
			return;
		} else {
			indexBar.removeAllViews();
			if (letters.length == 0) {
				return;
			}
		}

		// getHeight returns 0 until the bar has been laid out. Example: a 550 px bar with 27
		// letters gives (550 - 10) / 27 = 20 px per row, while 600 px with 8 letters gives 73,
		// which is capped to 50.
		int indexBarHeight = indexBar.getHeight();
		itemHeight = (indexBarHeight - 10) / letters.length;
		if (itemHeight > 50)
			itemHeight = 50;
		// Every letter row shares this one LayoutParams object, so all rows have the same
		// itemHeight.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, itemHeight);
		// 添加索引
		for (String letter : this.letters) {
			TextView text = new TextView(context);
			text.setLayoutParams(lParams);
			text.setText(letter);
			text.setTextAppearance(context, R.style.indexbar_letter_style);
			text.setGravity(Gravity.CENTER);
			indexBar.addView(text);
		}

		indexBarContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载联系人列表
	 */
	private void loadMembers() {
		// Ordering by py_q keeps members with the same first letter next to each other, so each
		// letterIndex entry marks the start of a block.
		ArrayList<HashMap<String, String>> oldMembers = dbHelper
				.queryList(
						"select group_id,user_id,display_name,number,"
								+ "group_user_id,py_j,py_q,source from tb_sms_group_members where group_id=? order by py_q",
						new String[] { groupId });
		// A null query result leaves members and allMembers as they were, which is empty on the
		// first call from onCreate.
		if (oldMembers != null) {
			for (HashMap<String, String> member : oldMembers) {
				if ("1".equals(member.get("source"))) { // 来自通讯录
					HashMap<String, String> contact = ContactHelper
							.getContactByNumber(context,
									member.get("number"));
					if (contact != null) {
						member.put("photo_id", contact.get("photo_id"));
					}
				}
			}

			// Refilling in place keeps the list object that memberAdapter already holds.
			if (members == null) {
				members = oldMembers;
			} else {
				members.clear();
				members.addAll(oldMembers);
			}

			// allMembers gets its own copy of the list, but the maps inside are the same objects
			// as in members.
			allMembers.clear();
			allMembers.addAll(members);
		}
	}

	final void openDelMemberPage() {
		// 展开删除成员页面
		if (allMembers == null || allMembers.size() < 1) {
			new AlertDialog.Builder(activityRef)
					.setTitle("提示")
					.setMessage("该组暂无成员！")
					.setPositiveButton(
							"确定", null).show();
			return;
		}
		Intent intent = new Intent(this, DivideGroupDelMemberActivity.class);
		intent.putExtra("groupName", groupName);
		intent.putExtra("groupId", groupId);
		// Request code 4; onActivityResult reloads the group for any request and result code, so
		// removals made on that page show up here.
		startActivityForResult(intent, 4);
	}

	final void showRenameDialog() {
		// 显示修改分组窗口
		final InputDialog inputDialog = new InputDialog(context);
		inputDialog.show();
		inputDialog.setTitleText("修改分组");
		inputDialog.setInputText(groupName);
		inputDialog.confirmButton.setOnClickListener(new RenameGroupClickListener(this,
				inputDialog));
		inputDialog.inputText.addTextChangedListener(new GroupNameLengthWatcher2(this,
				inputDialog));
	}

	final void startSyncTask() {
		// A new DeleteGroupTask object is made on each call and run with a single empty-string
		// argument.
		DeleteGroupTask syncGroupTask = new DeleteGroupTask(this);
		syncGroupTask.execute("");
	}

	final void showCommunicationMenu() {
		// The order of these labels fixes the index that GroupDivideDialogListener receives for
		// each choice.
		String[] menuItems = { "个人通信录", "单位通信录短号码", "单位通信录长号码", "名片夹" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择通信录");
		builder.setItems(menuItems, new GroupDivideDialogListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener2(this))
				.show();
	}

	public void buildLetterIndex() {
		// A fresh map is built on each call, so letters no longer present drop out.
		this.letterIndex = new HashMap<String, Integer>();

		// Walking from the end and overwriting leaves each letter mapped to its smallest position.
		// Example: py_q "an", "ba", "bo" at 0, 1, 2 gives B→2, then B→1, then A→0, so letters
		// becomes ["A", "B"].
		for (int i = members.size() - 1; i >= 0; i--) {
			HashMap<String, String> member = members.get(i);
			String pyq = CommonUtils.trimOrEmpty(member.get("py_q"));

			String firstLetter = "#";
			if (pyq != null && pyq.length() != 0) {
				firstLetter = pyq.substring(0, 1).toUpperCase();
				// Any first character outside A–Z after upper-casing, such as a digit in "2b",
				// falls under "#".
				if (firstLetter.charAt(0) > 'Z' || firstLetter.charAt(0) < 'A') {
					firstLetter = "#";
				}
			}

			// 覆盖前面的索引，保留最后一个
			letterIndex.put(firstLetter, Integer.valueOf(i));
		}

		Iterator<String> it = this.letterIndex.keySet().iterator();
		ArrayList<String> temp = new ArrayList<String>();
		while (it.hasNext())
			temp.add(it.next());

		// "#" has a lower character code than "A", so it sorts into the first row of the bar.
		Collections.sort(temp);

		this.letters = new String[temp.size()];
		temp.toArray(this.letters);
	}

	/** 展示更多信息 */
	public void showMorePopup() {

		if (popupWindow == null) {
			// 自定义popup弹出窗口菜单Item数据
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			// Rows appear in this order; popupItemClickListener receives the position of the
			// tapped row.
			Map<String, String> item1 = new HashMap<String, String>();
			item1.put("text", "添加成员");
			dataList.add(item1);
			Map<String, String> item2 = new HashMap<String, String>();
			item2.put("text", "删除成员");
			dataList.add(item2);
			Map<String, String> item3 = new HashMap<String, String>();
			item3.put("text", "修改名称");
			dataList.add(item3);
			Map<String, String> item4 = new HashMap<String, String>();
			item4.put("text", "删除分组");
			dataList.add(item4);

			int[] res = { R.id.menu_more_popup_text };
			SimpleAdapter adapter = new SimpleAdapter(context, dataList,
					R.layout.layout_divide_list_menu_more_item,
					new String[] { "text" }, res);

			View popupView = activityRef.getLayoutInflater().inflate(
					R.layout.layout_divide_list_menu_more, null);
			ListView menuGrid = (ListView) popupView
					.findViewById(R.id.menu_more_popup_list);
			menuGrid.setAdapter(adapter);
			menuGrid.setOnItemClickListener(popupItemClickListener);

			// 140 dp is converted to pixels, and popupWindow.getWidth() returns that value for the
			// offset below.
			popupWindow = new PopupWindow(popupView,
					UiUtils.dipToPx(context, 140), WindowManager.LayoutParams.WRAP_CONTENT);
			// 背景不设为透明，否则触摸外面不会消失
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.divide_menu_bg));
			// Being focusable lets the popup take key events such as back while it is open.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

		}
		// The x offset moves the popup left by a third of its extra width. Example: a 280 px popup
		// under a 100 px button gives -(280 - 100) / 3 = -60 px.
		popupWindow.showAsDropDown(
				moreButton,
				-(popupWindow.getWidth() - moreButton.getWidth()) / 3,
				0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload happens for every request and result code, not only after the delete page.
		loadMembers();
		if (members == null || members.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		}
		// members is the same object the adapter holds, but setItems is still called so the
		// adapter can refresh.
		memberAdapter.setItems(members);
		searchEdit.setHint("全部"
				+ (allMembers == null ? 0 : allMembers.size()) + "人");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.divide_group_list_layout);
		activityRef = this;
		context = this;
		intent = getIntent();
		dbHelper = new DatabaseHelper(this);
		// The handler is created before any focus change can send it message 1.
		handler = new DivideGroupHandler(this);

		// groupId must be set before loadMembers, because the query uses it as its only argument.
		groupId = intent.getStringExtra("groupId");
		// 加载分组成员
		loadMembers();
		// initViews comes after loadMembers because it gives members to the adapter and picks the
		// empty or list layout from their count.
		initViews();
		bindListeners();

		imageLoader = new com.ab.a.i(context);// 加载图片
		imageLoader.d(100); // 设置图片宽度为100像素
		imageLoader.e(100);// 设置图片高度为100像素
		imageLoader.f(1); // 设置到的类型
		imageLoader.c(R.drawable.headphoto); // 设置图片下载期间显示的图片
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时触发事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            WindowManager windowManager = getWindowManager();
            windowManager.removeView(floatingHeader);
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		// The getParent() check skips the removal when the header is no longer attached.
		if (floatingHeader != null && floatingHeader.getParent() != null) {
			getWindowManager().removeView(floatingHeader);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 快速索引条触屏事件处理
	 * 
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN and MOVE both show the header and scroll the list, so dragging along the bar keeps
		// jumping to letters.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			indexBar.setBackgroundResource(R.drawable.indexbar_bg);
			floatingHeader.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			listContainer.getLocationOnScreen(location);
			// 一个索引占有的高度和当前触屏位置所占的索引值
			int touchIndex = (int) ((event.getRawY() - location[1]) / itemHeight);
			int sortedIndex = memberAdapter.getSortedIndex(touchIndex);
			// A negative position from the adapter leaves the list where it is.
			if (sortedIndex >= 0)
				memberList.setSelectionFromTop(sortedIndex, 0);
			break;
		// UP, CANCEL and any other action hide the header and clear the bar background.
		default:
			indexBar.setBackgroundResource(0);
			floatingHeader.setVisibility(View.INVISIBLE);
			break;
		}
		// Returning true for every event, including DOWN, keeps the later MOVE and UP events
		// coming to this listener.
		return true;
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// This runs each time the window regains focus, for example after a dialog closes, so
			// message 1 can be sent many times.
			handler.sendEmptyMessage(1);
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
