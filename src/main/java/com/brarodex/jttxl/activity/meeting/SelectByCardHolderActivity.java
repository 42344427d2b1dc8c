/*
 * Lets the user pick contacts from the card-holder cache for a new meeting and hands them back to
 * the caller. Picks live in selectedPhones, keyed by card id: a null value stands for the whole
 * card, and a list holds the chosen numbers of a card with several phones. onCreate builds the
 * views, and each onResume first drops selections for the loaded records and then asks refreshData
 * to post handler messages. parsePhones fills selectedPhones from contactRecords, bindContactView
 * draws the expandable number rows from it, and updateConfirmButton shows the count.
 * confirmSelection turns the picks into result maps and finishes; the letter bar jumps the contact
 * list to a section.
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.CrmCardCache;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnTouchListener so that touches on the letter bar reach onTouch.
 */
public class SelectByCardHolderActivity extends BaseActivity implements View.OnTouchListener{
	private void initDefaults(){
		
	}
	/**
	 * Must run after setContentLayout, since every view here comes from findViewById on that
	 * layout. The letter hint view is not part of the layout: it is added straight to the window
	 * manager as a non-touchable, non-focusable overlay, so it floats over the list without taking
	 * input. onDestroy must remove it again.
	 */
	private void initViews(){
		progressBar = (ProgressBar) findViewById(R.id.smalldialog);
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(buttonClickListener);
		clearButton = (Button)findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(buttonClickListener);
		confirmButton = (Button)findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(buttonClickListener);
		
		drawerLayout = (DrawerLayoutA)findViewById(R.id.drawerlayout);
		// The drawer shows 200 dp, converted to pixels for the current screen density.
		drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, (float)200));
		drawerLayout.setDrawerCallback(new DrawerStateListener(this));
		drawerFrame = (FrameLayout)findViewById(R.id.drawer_frame);
		
		groupListView = (ListView)findViewById(R.id.lv_vcard_list);
		contactListView = (ListView)findViewById(R.id.lv_card_list);
		searchButton = (Button)findViewById(R.id.btn_org_search);
		searchButton.setOnClickListener(buttonClickListener);
		searchEditText = (EditText)findViewById(R.id.et_search);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		
		letterBar = (LinearLayout)findViewById(R.id.layout_alphabar);
		sideBarContainer = (FrameLayout)findViewById(R.id.sidebar_container);
		letterBarFrame = (FrameLayout)findViewById(R.id.letterBarFrame);
		groupAdapter = new SelectByCardHolderAdapter(this,activity);
		groupListView.setAdapter(groupAdapter);
		
		contactAdapter = new CardListAdapter2(this,activity);
		contactListView.setAdapter(contactAdapter);

		letterBar.setOnTouchListener(this);
		letterHintView = (TextView) getLayoutInflater().inflate(R.layout.alphabet_hint_view, null);
		getWindowManager().addView(letterHintView,
				new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
						LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT));
		contactListView.setOnItemClickListener(new CardItemClickListener(this));
		contactListView.setOnScrollListener(new IndexScrollListener(this));
	}
	private View.OnClickListener buttonClickListener = new SelectCardClickListener(this);
	/**刷新字母条*/
	final void updateLetterBar(){
		if (!letterBarEnabled) {
			letterBarFrame.setVisibility(View.GONE);
		}else {
			letterBar.removeAllViews();
			// With no letters the bar is left empty and the frame keeps its current visibility.
			if (letters.length == 0) {
				return;
			}
			int height = letterBar.getHeight() - 10;
			letterHeight = height / letters.length;
			if (letterHeight > 50) {
				letterHeight = 50;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,letterHeight);
			for (String letter : letters) {
				TextView text = new TextView(context);
				text.setLayoutParams(params);
				text.setText(letter);
				text.setTextAppearance(this, R.style.indexStyle);
				text.setGravity(Gravity.CENTER);
				letterBar.addView(text);
			}
			letterBarFrame.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Base text of the confirm button and the OK label of the empty-selection alert;
	 * updateConfirmButton appends the count to it.
	 */
	private String confirmLabel = "确定";
	/** 确认选择 将拼接好的数据加载到map里 */
	final void confirmSelection(){
		List<HashMap<String, String>> selectCardList = collectSelectedCards();//采集已经选择的名片
		if(selectCardList.size()==0){
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请选择联系人。").setPositiveButton(confirmLabel, null).show();
			return;
		}
		ArrayList<HashMap<String, String>> cardHolderlist = new ArrayList<HashMap<String, String>>();
		for(HashMap<String, String> record : selectCardList){
			HashMap<String, String> map = new HashMap<String, String>();
			
			String cname = record.get("crm_card_chn_name");
			String cardMobile = record.get("crm_card_mobile");
			
			map.put("name", cname);
			map.put("phone", cardMobile);
			map.put("sms", cardMobile);
			map.put("email", cardMobile+"@139.com");
			
			cardHolderlist.add(map);
		}
		Intent intent = new Intent();
		intent.setClass(this, CreateMeetingActivity.class);
		intent.putExtra("cardHolderlxr", cardHolderlist);
		setResult(8,intent);
		finish();
	}
	/**
	 * Walks selectedPhones in insertion order, since it is a LinkedHashMap, so the output follows
	 * the order of selection. A null or empty list adds the cached card map itself. A list adds
	 * one new map per chosen number, carrying the card's Chinese name. As a side effect,
	 * currentCard is left at the last card looked up.
	 */
	private List<HashMap<String, String>> collectSelectedCards() {
		List<HashMap<String, String>> selectCardList = new ArrayList<HashMap<String, String>>();
		if(selectedPhones==null || selectedPhones.size()<=0){
			return selectCardList;
		}
		for(Map.Entry<String, List<String>> entry : selectedPhones.entrySet()){
			String cardId = entry.getKey();
			currentCard = CrmCardCache.findCardById(context, cardId);
			List<String> phoneList = entry.getValue();
			if(phoneList == null || phoneList.size() <=0){ //没有二级展开的名片
				selectCardList.add(currentCard);
			}else{
				for(String phone : phoneList){ //二级展开的，每一个电话一个记录
					HashMap<String, String> selectedCard = new HashMap<String, String>();
					selectedCard.put("crm_card_chn_name", currentCard.get("crm_card_chn_name"));
					selectedCard.put("crm_card_mobile", phone);
					selectCardList.add(selectedCard);
				}
			}
		}
		return selectCardList;
	}
	/**辅助采集选择的名片*/
	final void parsePhones(){
		if(contactRecords == null || contactRecords.size()<=0){
			
		}else{
			for(HashMap<String, String> selectedCard : contactRecords){
				String cardId = selectedCard.get("crm_card_id");
				String mobile1 = selectedCard.get("crm_card_mobile");
				String mobile2 = selectedCard.get("crm_card_mobile2");
				String workPhone = selectedCard.get("crm_card_workPhone");
				String workPhone2 = selectedCard.get("crm_card_workPhone2");
				StringBuilder strbuild = new StringBuilder();
				if(mobile1 != null && !"".equals(mobile1)){
					strbuild.append(mobile1);
					strbuild.append(",");
				}
				if(mobile2 != null && !"".equals(mobile2)){
					strbuild.append(mobile2);
					strbuild.append(",");
				}
				if(workPhone != null && !"".equals(workPhone)){
					strbuild.append(workPhone);
					strbuild.append(",");
				}
				if(workPhone2 != null && !"".equals(workPhone2)){
					strbuild.append(workPhone2);
					strbuild.append(",");
				}
				// Drops the trailing separator left by the last append.
				if(strbuild.length() > 0){//删除最后一个","
					strbuild.deleteCharAt(strbuild.length()-1);
				}
				String[] phones=null;
				if(strbuild.length() > 0){
					phones = strbuild.toString().split(",");
				}
				if(phones==null || phones.length<2){
					selectedPhones.put(cardId, null);
				}else{
					List<String> list = new ArrayList<String>();
					for(int i=0; i<phones.length; i++){
						list.add(phones[i]);
					}
					selectedPhones.put(cardId, list);
				}
			}
			contactAdapter.notifyDataSetChanged();
		}
		updateConfirmButton();
	}
	/**
	 * Removes the selection entry of every card currently in contactRecords, whether it was a
	 * whole card or a number list, then refreshes the list and the count. onResume calls it before
	 * refreshData.
	 */
	final void removeDeletedSelections(){
		if(contactRecords !=null && contactRecords.size()>0){
			for(HashMap<String, String> selectedCard : contactRecords){
				if(selectedPhones.containsKey(selectedCard.get("crm_card_id"))){
					selectedPhones.remove(selectedCard.get("crm_card_id"));
				}
			}
			contactAdapter.notifyDataSetChanged();
		}
		updateConfirmButton();
	}
	/**
	 * A null value counts as one pick, and a list counts each of its numbers. For example, {A:
	 * null, B: [x, y]} shows the label followed by "(3)". With no entries, the bare label is
	 * shown.
	 */
	final void updateConfirmButton(){
		if (selectedPhones.size() == 0) {
			confirmButton.setText(confirmLabel);
		}else {
			int count = 0;
			for (Map.Entry<String, List<String>> entry : selectedPhones.entrySet() ) {
				if (entry.getValue() == null) {
					count++;
				}else {
					count += entry.getValue().size();
				}
			}
			confirmButton.setText(confirmLabel + "(" + count + ")" );
		}		
	}
	DrawerLayoutA drawerLayout;
	FrameLayout drawerFrame;
	private FrameLayout sideBarContainer;
	private FrameLayout letterBarFrame;
	private LinearLayout letterBar;
	CardListAdapter2 contactAdapter;
	SelectByCardHolderAdapter groupAdapter;
	private ListView groupListView;
	private ListView contactListView;
	private Button backButton;
	private Button clearButton;
	private Button confirmButton;
	/**
	 * Sorted section letters produced by buildLetterIndex and drawn by updateLetterBar; the index
	 * in this array is the section number used by onTouch.
	 */
	public String[] letters = new String[0];
	String searchKeyword = "";
	CardHolderEntry currentGroup = null;
	private int letterHeight = 26;
	boolean letterBarEnabled = true;
	boolean initialized = true;
	/**在查询页要加载一个进度条，其余的用toast提示*/
	public ProgressBar progressBar;
	int sectionStart = 0;
	int sectionEnd = 0;
	MessageHandler handler = null;
	private PrefsHelper prefs = null;
	LayoutInflater inflater = null; 
	Button searchButton;
	EditText searchEditText;
	ArrayList<CardHolderEntry> allGroups = new ArrayList<CardHolderEntry>();
	ArrayList<CardHolderEntry> filteredGroups = new ArrayList<CardHolderEntry>();
	ArrayList<HashMap<String, String>> contactRecords = new ArrayList<HashMap<String,String>>();
	ArrayList<HashMap<String, String>> allRecords = new ArrayList<HashMap<String,String>>();
	private HashMap<String, String> currentCard = new HashMap<String, String>();/*当前选择的名片*/
	ArrayList<HashMap<String, String>> selectedRecords = new ArrayList<HashMap<String,String>>();
	/**
	 * Starts at -1 so that the first refreshData always differs from the stored date, which
	 * defaults to 0, and triggers a load.
	 */
	private long lastChangeDate = -1;
	com.ab.a.i imageLoader = null;
	/**存储一级已展开的名片*/
	protected List<String> selectedCardIds = new ArrayList<String>();
	/**存储有对应二级展开的名片及对应选中的二级号码*/
	protected LinkedHashMap<String, List<String>> selectedPhones = new LinkedHashMap<String, List<String>>();
	/**
	 * Reads every cached CRM group and wraps each one in a CardHolderEntry, with cardId taken from
	 * crm_group_id and name from crm_group_name. Returns null rather than an empty list when the
	 * cache has no groups, so callers must check for null.
	 */
	final ArrayList<CardHolderEntry> loadGroups(String searchKeyword, CardHolderEntry parentGroup) {
		ArrayList<HashMap<String, String>> groupList = CrmCardCache.loadCrmGroups(activity);
		ArrayList<CardHolderEntry> groups = null;
		if (groupList!=null && groupList.size()>0) {
			groups = new ArrayList<CardHolderEntry>();
			for (HashMap<String, String> item : groupList) {
				String cardGroupId = item.get("crm_group_id");
				String cardGroupName = item.get("crm_group_name");
				CardHolderEntry grp = new CardHolderEntry(this);
				grp.cardId = cardGroupId;
				grp.name = cardGroupName;
				groups.add(grp);
			}
		}
		return groups;
	}
	/** 已有分组时复制传入的分组列表 */
	public ArrayList<CardHolderEntry> filterGroups(ArrayList<CardHolderEntry> source) {
		ArrayList<CardHolderEntry> result = new ArrayList<CardHolderEntry>();
		if (allGroups != null && allGroups.size() > 0) {
			for (CardHolderEntry cardHolderEntry : source) {
				result.add(cardHolderEntry);
			}
		}
		return result;
	}
	/**绑定子路联系人数据*/
	protected void bindContactView(HashMap<String, String> item,String[] phones,ViewHolder holder){
		if(phones==null||phones.length<1) return;
		holder.childContainer.removeAllViews();//清除所有二级记录
		holder.phoneLayout.setVisibility(View.GONE);
		String cardId = item.get("crm_card_id");
		if(selectedCardIds.contains(cardId)){//已经展开的展示二级
			holder.childContainer.setVisibility(View.VISIBLE);
			holder.arrowIcon.setBackgroundResource(R.drawable.arrowup_small);
		}else{//没有展开的只展示一级
			holder.childContainer.setVisibility(View.GONE);
		}
		if(phones.length>1){//二级展开
			for(int i=0; i<phones.length; i++){
				holder.phoneLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout vv = new LinearLayout(context);
				vv.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams vvLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				vv.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_result_bg));//通用的部分
				
				LinearLayout childlayout = new LinearLayout(context);//子路的线性布局
				childlayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = DisplayUtils.dpToPx(context, 34);
				lp.rightMargin = DisplayUtils.dpToPx(context, 10);
				lp.bottomMargin = DisplayUtils.dpToPx(context, 9);
				lp.topMargin = DisplayUtils.dpToPx(context, 10);
				
				View line = new View(context);
				LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lineLp.height = DisplayUtils.dpToPx(context, (float)0.5);
				line.setBackgroundColor(getResources().getColor(R.color.colorUnderline));
				
				CheckBox cb = new CheckBox(context);
				cb.setButtonDrawable(R.drawable.ico_rec_unselected);
				// The checkbox takes neither focus nor clicks, so a tap lands on the row container
				// vv and its ChildCheckClickListener toggles the box.
				cb.setFocusable(false);
				cb.setFocusableInTouchMode(false);
				cb.setClickable(false);
				// The tag holds the number's position in phones.
				cb.setTag(i);
				LinearLayout.LayoutParams cbLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				cbLp.rightMargin = DisplayUtils.dpToPx(context, 5);
				String phone = phones[i];
				TextView tv = new TextView(context);
				tv.setText(phone);
				tv.setTextColor(0xff66748e);
				List<String> childSelectedPhones = selectedPhones.get(cardId);
				// A box is pre-checked only when this exact number is in the card's selected list;
				// a null list, meaning the whole card, leaves every child unchecked.
				if(childSelectedPhones != null && childSelectedPhones.contains(phone)){
					cb.setChecked(true);
				}
				vv.setOnClickListener(new ChildCheckClickListener(this, cb, cardId,phone,holder));
				
				childlayout.addView(cb, cbLp);
				childlayout.addView(tv);
				
				vv.addView(line, lineLp);
				vv.addView(childlayout, lp);
				
				holder.childContainer.addView(vv, vvLP);
			}
			holder.checkBox.setOnClickListener(new GroupCheckClickListener(this, holder, cardId, phones));
		}else{
			holder.checkBox.setOnClickListener(null);
			holder.checkBox.setClickable(false);
			holder.checkBox.setButtonDrawable(R.drawable.ico_rec_unselected);
		}		
	}
	/**
	 * Clears search focus, then reloads via message 1 when the stored card change date differs
	 * from the last one seen, or when the contact list is empty. A reload also resets the keyword
	 * and the current group. Message 9 is posted on every call, whether or not a reload happened.
	 */
	public void refreshData() {
		searchEditText.clearFocus();
		long cardChangeDate = prefs.getLong("p_crm_card_change_date", 0);
		if (lastChangeDate!=cardChangeDate || contactAdapter.getCount()==0) {
			lastChangeDate = cardChangeDate;
			searchKeyword = "";
			currentGroup = null;
			handler.sendEmptyMessage(1);
		}
		handler.sendEmptyMessage(9);
	}
	/**
	 * Walks the records backwards, so each letter ends up mapped to its lowest index, the first
	 * row in that section. The key is the upper-cased first character of crm_card_name_PY_Q; blank
	 * values or characters outside A-Z become "#". "#" sorts before "A". Example: pinyin "bai",
	 * "bo", "chen" give B → 0, C → 2 and letters ["B", "C"].
	 */
	public void buildLetterIndex() {
		letterIndexMap = new HashMap<String, Integer>();
		String letter;
		for (int i = contactRecords.size() - 1; i >= 0; i--) {
			letter = contactRecords.get(i).get("crm_card_name_PY_Q");
			letter = CommonUtils.trimOrEmpty(letter);
			if (letter == null || letter.length() == 0) {
				letter = "#";
			} else {
				letter = letter.substring(0, 1).toUpperCase();
				if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
					letter = "#";
				}
			}
			letterIndexMap.put(letter, i);
		}
		Iterator<String> iterator = letterIndexMap.keySet().iterator();
		ArrayList<String> letterList = new ArrayList<String>();
		while (iterator.hasNext()) {
			letterList.add(iterator.next());
		}
		Collections.sort(letterList);
		letters = new String[letterList.size()];
		letterList.toArray(letters);
	}
	private HashMap<String, Integer> letterIndexMap;
	/**
	 * Refills filteredGroups from allGroups and tells the group list to redraw.
	 */
	public void applyFilter() {
		filteredGroups = filterGroups(allGroups);
		groupAdapter.notifyDataSetChanged();
	}
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.viewgroupdetail);
		handler = new MessageHandler(this);
		prefs = new PrefsHelper(context, "jttxl_prarm_file");
		inflater = LayoutInflater.from(context);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.default_contact_head_small);
		initDefaults();
		initViews();
		initialized = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the hint overlay added to the window manager in initViews, which is not released
		// with the activity's own layout.
		getWindowManager().removeView(letterHintView);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		// On devices reporting the model "IMS", the screen is forced to landscape before the data
		// refresh.
		if ("IMS".equals(DisplayUtils.getDeviceModel(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		removeDeletedSelections();
		refreshData();
		super.onResume();
	}
	TextView letterHintView;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			letterBar.setBackgroundResource(R.drawable.letter_item_selected_bg);
			letterHintView.setVisibility(View.VISIBLE);
			int[] pos = new int[2];
			sideBarContainer.getLocationOnScreen(pos);
			int letterIndex = (int) ((event.getRawY() - pos[1])/letterHeight);
			int listIndex = contactAdapter.getPositionForSection(letterIndex);
			if (listIndex >= 0) {
				contactListView.setSelectionFromTop(listIndex, 0);
			}
		}else {
			letterBar.setBackgroundResource(0);
			letterHintView.setVisibility(View.INVISIBLE);
		}
		return true;
	}
}
