/*
 * Lets the user pick contacts from one enterprise, named by the "groupMap" extra, and returns them
 * to the meeting-creation screen. onResume calls refresh, which starts LoadMembersTask2 and
 * LoadGroupListTask only while needLoad is true. The group tree in rootGroups is flattened into
 * flatGroups for the side list. The contact rows come from contactRecords, with a letter index
 * built from each row's py_q. Chosen numbers live in selectedPhones, keyed by card id.
 * submitSelection expands them into name and phone entries and finishes with result code 6.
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

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.OtherEntDao;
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
import java.util.Set;

public class ShowMeetGroupLinkActivity extends  SelectPersonalBaseActivity implements View.OnTouchListener{
	
	LayoutInflater inflater = null;		
	private Intent intent;	
	private HashMap<String, String> map;
	
	private Button cancelButton, confirmButton;	
	private String confirmText = "确定";			
	private ListView letterListView, groupListView;
	DrawerLayoutA drawerLayout;
	Button titleButton;
	private Button backButton;
	Button nextButton;
	ProgressBar loadingBar;	
	EditText searchEdit;	
	TextView letterHint;		
	/**
	 * Maps each index letter to the lowest contactRecords position whose py_q starts with it;
	 * buildLetterIndex rebuilds it.
	 */
	HashMap<String, Integer> letterIndexMap;	
	FrameLayout letterFrame;	
	private LinearLayout letterLayout;			
	private FrameLayout listContainer;			
	MemberListAdapter groupAdapter;	
	private GroupListAdapter letterAdapter;	
			
	boolean enabled = true;	
	int pendingCount = 0;	
	int scrollOffset = 0;	
	String keyword = "";	
	GroupItem3 selectedGroup = null;	
	RefreshHandler letterOverlay = null;		
	private DatabaseHelper contactDao = null;			
	private ArrayList<HashMap<String, String>> cardList= new ArrayList<HashMap<String, String>>(); 
	private  HashMap<String, String> currentCard = new HashMap<String, String>();
	
	String entId="";
	private String title = "";
	private String entName = "";
	private String entSimpName = "";
	/**
	 * Set to false by loadData; while false, refresh only clears the search focus.
	 */
	boolean needLoad = true;
	
	com.ab.a.i imageLoader = null;
	private View.OnClickListener clickListener = new ButtonClickListener(this);	
	private AdapterView.OnItemClickListener itemListener = new GroupItemClickListener2(this);
	
	PopupWindow entPopup = null;
	
	private String[] entnames = null;
	/**
	 * Pixel height of one letter row; it starts at 26, updateLetterBar recomputes it, and onTouch
	 * divides the finger offset by it to find a row.
	 */
	private int itemHeight = 26;
	ProgressDialog progressDialog = null;

	List<HashMap<String,String>> entList_b = null;
	
	/**
	 * When false, updateLetterBar hides the whole letter frame and builds no rows.
	 */
	boolean isShowLetter = true;					
	/**
	 * Sorted index letters from buildLetterIndex; the array stays empty until that runs.
	 */
	public String[] letters = new String[0];		

	
	/**
	 * Top level of the group tree; child items hang off each item's children list.
	 */
	ArrayList<GroupItem3> rootGroups = new ArrayList<GroupItem3>();		
	/**
	 * Rows the group list shows, rebuilt from rootGroups by refreshGroupList.
	 */
	ArrayList<GroupItem3> flatGroups = new ArrayList<GroupItem3>();		
	ArrayList<HashMap<String, String>> extraList = new ArrayList<HashMap<String, String>>();	

	/**
	 * Returns item.key first, then the key of every item under children, depth-first in list order.
	 * Recursion ends at an item whose children is null or empty.
	 */
	ArrayList<String> collectGroupIds(GroupItem3 item) {
		
		ArrayList<String> result = new ArrayList<String>();
		
		result.add(item.key);
		
		if (item.children == null || item.children.size() <= 0) {
			return result;
		}
		
		for (GroupItem3 subItem : item.children) {
			result.addAll(collectGroupIds(subItem));
		}
		
		return result;
	}

	/**
	 * Builds the tree below parentId for entId and recurses once per row. Returns null, not an
	 * empty list, when there are no child rows, so leaf items end with children == null.
	 */
	ArrayList<GroupItem3> loadGroups(String parentId, GroupItem3 parent) {
		
		// Each call runs one query, so a tree of N groups costs N + 1 queries counting the root
		// call.
		ArrayList<HashMap<String, String>> dataList = OtherEntDao.queryChildGroups(context,parentId,entId);
		
		if (dataList == null || dataList.size() <= 0)
			return null;
		
		ArrayList<GroupItem3> records = new ArrayList<GroupItem3>();
		ArrayList<GroupItem3> items = new ArrayList<GroupItem3>();
		int indent = DisplayUtils.dipToPx(context, 15.0F);
		
		for (HashMap<String, String> map : dataList) {
			
			String gid = map.get("group_id");
			GroupItem3 item = new GroupItem3(this);
			
			item.key = gid;
			item.title = map.get("group_name");
			item.memberCount = map.get("card_num");
			
			// Each level adds 15dp to the parent's leftMargin. A grandchild of a root item gets root
			// leftMargin + 30dp. Root items keep their default leftMargin and have no parent.
			if (parent != null) {
				item.leftMargin = parent.leftMargin + indent;
				item.parent = parent;
			}
			item.children = loadGroups(item.key, item);
			items.add(item);
		}
		
		return items;
	}

	/**
	 * The search focus is cleared on every call, but data loads only the first time, so coming
	 * back to this screen keeps earlier selections.
	 */
	final void refresh() {
		searchEdit.clearFocus();
		if (!needLoad) {
			return; 
		} else {
			loadData();	
		}
	}
	
	final void loadData() {		
		// The keyword and selected group are reset before both tasks start; execute returns at
		// once, so needLoad is cleared before either task finishes.
		keyword = "";
		selectedGroup = null;
				
		// 读取人员列表
		new LoadMembersTask2(this).execute(entId);
		new LoadGroupListTask(this).execute("");
		needLoad = false;
	}
	
	private void initViews() {
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCancelable(false);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(clickListener);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setOnClickListener(clickListener);
		// letterListView is bound to the R.id.groupListView view and gets GroupListAdapter, while
		// groupListView is bound to R.id.memberListView and gets MemberListAdapter.
		letterListView = (ListView) findViewById(R.id.groupListView);
		groupListView = (ListView) findViewById(R.id.memberListView);
		drawerLayout = (DrawerLayoutA) findViewById(R.id.drawerLayout);
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200.0F));
		drawerLayout.setDrawerCallback(new DrawerStateAdapter(this));		
		titleButton = (Button) findViewById(R.id.title);
		titleButton.setText(title);
		titleButton.setOnClickListener(clickListener);
		backButton = (Button) findViewById(R.id.leftBtn);
		backButton.setOnClickListener(clickListener);
		nextButton = (Button) findViewById(R.id.rightBtn);
		nextButton.setOnClickListener(clickListener);
		loadingBar = (ProgressBar) findViewById(R.id.progress);
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		letterLayout = (LinearLayout) findViewById(R.id.letterLayout);
		listContainer = (FrameLayout) findViewById(R.id.contentLayout);
		letterFrame = (FrameLayout) findViewById(R.id.letterFrame);
		letterAdapter = new GroupListAdapter(this, this);
		letterListView.setAdapter(letterAdapter);
		groupAdapter = new MemberListAdapter(this, this);
		groupListView.setAdapter(groupAdapter);
		// letterHint is added directly to the window as a non-focusable, non-touchable overlay, so
		// touches pass through to the list below; onDestroy removes it.
		letterHint = (TextView) getLayoutInflater().inflate(R.layout.letter, null);
		getWindowManager().addView(letterHint, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				, PixelFormat.TRANSLUCENT));
		groupListView.setOnItemClickListener(new ContactItemClickListener(this));
		// Long-clickable so the bar keeps receiving the move events that onTouch uses to follow
		// the finger.
		letterLayout.setOnTouchListener(this);
		letterLayout.setLongClickable(true);
		groupListView.setOnScrollListener(new ContactScrollListener(this));

	}

	final void updateLetterBar() {
		if (!isShowLetter) { 
			letterFrame.setVisibility(View.GONE);
			return; 
		} else {
			letterLayout.removeAllViews();		
			// With no letters the bar is emptied and the method returns before changing the
			// frame's visibility.
			if (letters.length == 0) {
				return;
			} else {
				// The bar height minus 10px is split evenly and capped at 50; a 530px bar gives
				// (530 - 10) / 26 = 20px for 26 letters, while 3 letters would give 173 and be cut
				// to 50.
				itemHeight = (letterLayout.getHeight() - 10) / letters.length;
				if (itemHeight > 50) { 
					itemHeight = 50;
				}
			}
		}
		LinearLayout.LayoutParams params;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, itemHeight);
		for (String letter : letters) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(params);		
			textView.setText(letter);				
			textView.setTextAppearance(this, R.style.ttf_medium);
			textView.setGravity(Gravity.CENTER);
			letterLayout.addView(textView);			
		}
		letterFrame.setVisibility(View.VISIBLE);
	}
	
	final void updateSelection() {
		// Selects every contact on the current page, replacing any earlier entry for the same card
		// id.
		if (contactRecords == null || contactRecords.size() <= 0) {
			return;
		}
		for (HashMap<String, String> contactInfo : contactRecords) {
			String cardId = contactInfo.get("card_id");
			String mobile = contactInfo.get("mobile");
			String mobile1 = contactInfo.get("mobile2");
			String mobile2 = contactInfo.get("work_phone");
			if (mobile1 != null) {
				mobile1 = mobile1.trim();
			}
			if (mobile2 != null) {
				mobile2 = mobile2.trim();
			}
			// A value that is blank after trimming counts as absent.
			boolean hasMobile1 = mobile1 != null && !"".equals(mobile1) ? true:false;
			boolean hasMobile2 = mobile2 != null && !"".equals(mobile2) ? true:false;
			// With neither mobile2 nor work_phone the entry is null, which later means the whole
			// card; otherwise the list is mobile first, then mobile2 and work_phone if present,
			// e.g. mobile A, mobile2 " ", work_phone C gives [A, C].
			if (!hasMobile1 && !hasMobile2) {
				selectedPhones.put(cardId, null);
			} else {
				List<String> mobileList = new ArrayList<String>();
				// The primary mobile is added as stored, without trimming.
				mobileList.add(mobile);
				if (hasMobile1) {
					mobileList.add(mobile1);	
				}
				if (hasMobile2) {
					mobileList.add(mobile2);	
				}
				selectedPhones.put(cardId,mobileList);
			}
		}
		groupAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes only this page's card ids, so selections made under other filters survive; the
	 * confirm text is refreshed even when the page is empty.
	 */
	final void deselectCurrentPage() {
		if (contactRecords != null && contactRecords.size() > 0) {
			for (HashMap<String, String> contactInfo : contactRecords) {
				if (selectedPhones.containsKey(contactInfo.get("card_id"))) {
					selectedPhones.remove(contactInfo.get("card_id"));
				}
			}
			groupAdapter.notifyDataSetChanged();
		}
		updateConfirmText();	
	}
	
	private List<HashMap<String,String>> getSelectedContacts(){
		
		List<HashMap<String,String>> datas = new ArrayList<HashMap<String,String>>();
		
		// Each selected card is reloaded from OtherEntDao under entId. A null entry adds the whole
		// card map as one record. A phone list adds one record per number, holding card_name and
		// mobile, so a list [A, B] yields two records.
		if (selectedPhones == null || selectedPhones.size() <= 0) {
			return datas;
		}
		
		Set<Map.Entry<String, List<String>>> entrySet = selectedPhones.entrySet();
        String cardId;
        boolean hadMarked = false;
        for (Map.Entry<String, List<String>> ent : entrySet) {
            cardId = ent.getKey();
            // currentCard is overwritten for each card, so after the loop it holds the last card
            // read.
            currentCard = OtherEntDao.queryCardById(context,cardId,this.entId);
            String realPhones = currentCard.get("mobile");
            String showMobile = CommonUtils.trimOrEmpty(currentCard.get("is_show"));
            // When is_show is "1", a masked form of the card's mobile is stored under
            // "shwo_mobile", the key submitSelection reads back.
            hadMarked = "1".equals(showMobile) ? true:false;
            if (hadMarked) {
            	currentCard.put("shwo_mobile", maskMobile(realPhones));
            }
            if (ent.getValue() != null && ent.getValue().size() > 0) {
            	for (String m : ent.getValue()) {
            		HashMap<String,String> ctnm = new HashMap<String,String>();
            		ctnm.put("card_name", currentCard.get("card_name"));
            		ctnm.put("mobile", m);
            		if (currentCard.get("shwo_mobile") != null) {
                		// Only the number equal to the card's own mobile carries the masked form;
                		// mobile2 or work_phone entries pass without it.
                		if (realPhones != null && m.equals(realPhones)) {
                    		ctnm.put("shwo_mobile", currentCard.get("shwo_mobile"));
                    	}
                    }
            		
            		datas.add(ctnm);
            	}
            } else {
            	datas.add(currentCard);
            }
            
        }
			
		return datas;
	}

	final void submitSelection() {
		List<HashMap<String,String>> recs = getSelectedContacts();
		// With nothing selected an alert is shown and the screen stays open.
		if (recs.size() == 0) {
			new AlertDialog.Builder(currentActivity)
			.setTitle("提示")
			.setMessage("请选择联系人。")
			.setPositiveButton("确定", null)
			.show();
		}else {
			ArrayList<Map<String, Object>> selectedList = new ArrayList<Map<String, Object>>();
			for (HashMap<String, String> item : recs) {
				Map<String, Object> sitem = new HashMap<String, Object>();	
				String name = item.get("card_name");
				String mobile = item.get("mobile");
				
				sitem.put("name", name);
				sitem.put("phone", mobile);		
				sitem.put("sms", mobile);
				sitem.put("email", mobile + "@139.com");
				if (item.get("shwo_mobile") != null) {
					sitem.put("shwo_mobile", item.get("shwo_mobile"));
				}
				selectedList.add(sitem);
			}
			Intent intent = new Intent();
			intent.setClass(currentActivity, CreateMeetingActivity.class);
			
			intent.putExtra("linkgrouplxr",selectedList);
			// setResult returns the intent to the activity that started this one for a result,
			// with the list under "linkgrouplxr"; the class set on the intent does not change
			// where it goes.
			setResult(6,intent);
			this.finish();
		}
	}
	
	/**
	 * Returns items in display order. Children of expanded items are inserted right after their
	 * parent, recursively; children of other items are left out. The result is empty whenever
	 * rootGroups is empty, whatever dataList holds.
	 */
	public ArrayList<GroupItem3> flattenGroups(ArrayList<GroupItem3> dataList) {
		
		ArrayList<GroupItem3> records = new ArrayList<GroupItem3>();
		
		if (rootGroups == null || rootGroups.size() <= 0) {
			return records;		
		}
		// If root A is expanded with children B and C, and B is collapsed with child D, the result
		// is [A, B, C].
		for (GroupItem3 item : dataList) {
			records.add(item);		
			if (item.expanded == true && item.children != null && item.children.size() > 0) {
				records.addAll(flattenGroups(item.children));
			}
		}
		return records;
	}
	
	public void showEntPopup() {
		
		
		// The popup is built once and cached in entPopup; later calls only show it again, so the
		// enterprise list is not reloaded.
		if (entPopup == null) {	
			final List<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();	
			entList_b = new ArrayList<HashMap<String, String>>();
			cardList = OtherEntDao.queryOtherEntInfoList(this);
			
			for (HashMap<String, String> map : cardList) {
				HashMap<String, String> item = new HashMap<String, String>();
				String count = CommonUtils.trimOrEmpty(map.get("card_num"));
				item.put("entId", map.get("ent_id"));
				String name = map.get("ent_name");
				String simpleName = map.get("ent_simp_name");
				// A blank short name falls back to the full ent_name.
				if (simpleName == null || "".equals(simpleName)) {
					simpleName = name;
				}
				item.put("entName", simpleName);
				// Only enterprises with an empty card_num after trimming are left out; a count of
				// "0" is still listed.
				if(!"".equals(count)){
					entList_b.add(item);					
				}
			}
			
			
			final SimpleAdapter entAdapter = new SimpleAdapter(
			                context,
			                entList_b,
			                R.layout.other_enterprise_item,
			                new String[] {"entName"},
			                new int[] {R.id.tvEntName}
			                );
			
			View view = getLayoutInflater().inflate(R.layout.enterprise_popup, null);
			ListView entListView = (ListView) view.findViewById(R.id.ListView01);
			entListView.setAdapter(entAdapter);
			
				entListView.setOnItemClickListener(itemListener);	
		 
			
			entPopup = new PopupWindow(view, UiUtils.dipToPx(context, 230.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
			entPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.contact_popup_bg));
			entPopup.setFocusable(true);
			entPopup.setOutsideTouchable(true);
		}
		
		// The x offset centres the popup under the title; a 460px popup over a 200px title gives
		// -(460 - 200) / 2 = -130.
		entPopup.showAsDropDown(titleButton, -(entPopup.getWidth() - titleButton.getWidth()) / 2, 0);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch-down anywhere while the keyboard is up hides it and drops the search focus; the
		// event still goes on to normal dispatch.
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			if (ActivityUtil.isSoftInputShown(this)) {
				ActivityUtil.hideSoftInput(this, searchEdit);
				searchEdit.clearFocus();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public void refreshGroupList() {
		// flatGroups is rebuilt only here, so call this after changing rootGroups or any expanded
		// flag.
		flatGroups = flattenGroups(rootGroups);
		letterAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void updateConfirmText() {
		// A null entry counts as one, and a list counts each number; {c1: null, c2: [A, B]} shows
		// "确定(3)".
		int count = 0;
		if (selectedPhones.size() != 0) {
	        Set<Map.Entry<String, List<String>>> entrySet = selectedPhones.entrySet();
	        
	        for (Map.Entry<String, List<String>> entry : entrySet) {
	        	if (entry.getValue() == null) {
	        		count++;
	        	} else {
	        		count += entry.getValue().size();
	        	}
	        }
	    	confirmButton.setText(confirmText + "(" + count + ")");
		} else {
	    	confirmButton.setText(confirmText);
		}
	}
	
	public void buildLetterIndex() {
		letterIndexMap = new HashMap<String, Integer>();
		// Walking backwards makes the last put for a letter its lowest index; rows 3 and 7 both
		// starting with "W" leave W at 3.
		for (int i = contactRecords.size() - 1; i >= 0; i--) {
			HashMap<String, String> item = contactRecords.get(i);
			String pyq = CommonUtils.trimOrEmpty(item.get("py_q"));
			String letter = null;
			if (pyq == null || pyq.length() == 0) {
				letter = "#";
			} else {
				letter = pyq.substring(0, 1).toUpperCase();
				// Anything outside A–Z after upper-casing, such as a digit, goes under "#", and
				// sorting places "#" before the letters.
				if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
					letter = "#";
				}
			}
			letterIndexMap.put(letter, i);
		}
		Iterator<String> iter = letterIndexMap.keySet().iterator();
		ArrayList<String> keyList = new ArrayList<String>();
		while (iter.hasNext()) {
		    keyList.add(iter.next());
		}
		Collections.sort(keyList);
		letters = new String[keyList.size()];
		keyList.toArray(letters);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.showmeet_grouplink_activity);
		inflater = LayoutInflater.from(context);
		intent = getIntent();
		
		map = (HashMap<String, String>)intent.getSerializableExtra("groupMap");
		// The "groupMap" extra must be present and hold ent_id; otherwise this line throws.
		entId = map.get("ent_id").toString();
		
		entName = map.get("ent_name");
		entSimpName = map.get("ent_simp_name");
		if (entSimpName != null && !"".equals(entSimpName)) {
			title = entSimpName;
		} else {
			title = entName;
		}
		contactDao = new DatabaseHelper(context);		
		letterOverlay = new RefreshHandler(this);
		
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.head_small_default);

		// Runs after title is chosen, because initViews puts it on the title button.
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// The overlay added to the window manager is removed before the activity is torn down.
		getWindowManager().removeView(letterHint);		
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		// Hides the window overlay so it is not left showing while the activity is paused.
		letterHint.setVisibility(View.INVISIBLE);	
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On a device whose type is "IMS", the screen is locked to landscape before data loads.
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		refresh();
	}
	
	// 覆盖 OnTouchListener 的 onTouch 方法
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// The finger's offset below the top of listContainer is divided by itemHeight to get a
		// row, so 130px with 20px rows gives row 6. groupAdapter.getSourceIndex maps that row to a
		// list position, and the list jumps only when the result is 0 or more.
		super.onTouchEvent(e);
		if (e.getAction() == MotionEvent.ACTION_DOWN
				|| e.getAction() == MotionEvent.ACTION_MOVE) {
			letterLayout.setBackgroundResource(R.drawable.letter_scrollbar_bg);
			letterHint.setVisibility(View.VISIBLE);
			int[] position = new int[2];
			listContainer.getLocationOnScreen(position);
			int pos = (int) ((e.getRawY() - position[1])/itemHeight);
			int index = groupAdapter.getSourceIndex(pos);
			if (index >= 0) {
				groupListView.setSelectionFromTop(index, 0);
			}
		} else {
			// Any other action, such as up or cancel, clears the bar background and hides the
			// hint; returning true keeps this view receiving the rest of the gesture.
			letterLayout.setBackgroundResource(0);
			letterHint.setVisibility(View.INVISIBLE);
		}
		return true;	
	}
}
