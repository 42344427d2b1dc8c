/*
 * Lets the user pick contacts from the personal address book, either to return them as an activity
 * result or to add them to an SMS group. onCreate reads the launch extras, builds the views and
 * loads contacts, splitting multi-number contacts into one row each. onResume reloads the group
 * buttons whenever a stored change date differs; rebuilding clicks the remembered group's button
 * and posts message 11 to refreshHandler. Each contact's checked state lives in its map as the
 * string "cBox". selectAll and deselectAll mark visibleContacts, while the confirm count and the
 * results come from allContacts. The alphabet bar maps touch positions through letterHeight and
 * the adapter's getContactIndex to list rows.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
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

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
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

/**
 * Registers itself as the touch listener of the alphabet bar so that dragging a finger along it
 * scrolls the contact list.
 */
public class SelectByPersonalTxlActivity extends BaseActivity implements View.OnTouchListener {
  /**
   * Holds one button per group; refreshGroups empties and refills it, keeping it aligned with
   * groupHolders.
   */
  private LinearLayout groupLayout; // 分组容器
  
  private FrameLayout sideBarContainer;
  private LinearLayout letterIndexBar;
  private ListView listView;
  private LinearLayout bottomBar;
  private Button okButton;
  Button addButton;
  Button groupButton;
  private Button confirmButton;
  
  TextView overlayText;
  FrameLayout letterIndexContainer;
  EditText searchInput; // 查找输入框
  DrawerLayoutA drawerLayout; // 滑动控件
  /**
   * Receives message 11 200 ms after refreshGroups rebuilds the group buttons.
   */
  public UiHandler refreshHandler; // 消息处理器
  ContactListAdapter2 contactAdapter; // 联系人列表适配器
  /**
   * Base text of the confirm button; updateConfirmText appends the checked count in parentheses.
   */
  private String confirmLabel = "确定";
  
  ProgressDialog loadingDialog = null;
  int loadCount = 0;
  int checkedCount = 0;
  
  /** 已定义分组列表 */
  private ArrayList<HashMap<String, String>> groupList = new ArrayList<HashMap<String, String>>();
  /**
   * Parallel to groupList: entry i owns the button for group i, and entry 0 is always the "全部"
   * entry added by refreshGroups.
   */
  ArrayList<LetterHolder> groupHolders = new ArrayList<LetterHolder>();;
  
  /** 已选择分组Id */
  String selectedGroupId = "";
  LetterHolder selectedGroup = null;
  
  /** 当前显示的联系人列表 */
  ArrayList<HashMap<String, String>> visibleContacts = new ArrayList<HashMap<String, String>>();
  /** 用于统计选中状态的联系人列表 */
  ArrayList<HashMap<String, String>> allContacts = new ArrayList<HashMap<String, String>>();
  /** 加载的联系人列表 */
  ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String, String>>();
  
  /** 联系人加载标识 */
  boolean loaded = true;
  /**
   * Pixel height of one letter row, recomputed by refreshLetterIndex and used by onTouch to turn a
   * y offset into a letter index; it stays 26 until the first rebuild.
   */
  private int letterHeight = 26;
  
  /** 是否显示索引 */
  boolean showIndex = true;
  
  public String[] sectionLetters = new String[] {};
  /**
   * Starts at -1, so the first onResume reloads the groups unless the stored date is itself -1.
   */
  private long lastChangeDate = -1;
  private PrefsHelper prefs = null;
  private DatabaseHelper dbHelper; // 数据库功能类
  /**
   * "VISIT" hides the bottom bar in initViews; "SMS_DIVIDE_GROUP" makes loadContactList drop
   * numbers already in the group.
   */
  String groupOp = ""; // 按分组操作功能
  private String groupId; // 分组ID
  
  /** onCreate */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentLayout(R.layout.select_by_personal_txl_contacts_layout);
    
    refreshHandler = new UiHandler(SelectByPersonalTxlActivity.this);
    
    // The group-change date read in checkGroupChanged comes from this preference file.
    prefs = new PrefsHelper(context, "jttxl_prarm_file"); // 参数文件
    
    // 联系人加载 进度条
    loadingDialog = new ProgressDialog(SelectByPersonalTxlActivity.this);
    loadingDialog.setMessage("正在加载，请稍候...");
    loadingDialog.setCancelable(false); // 不可退出
    
    dbHelper = new DatabaseHelper(SelectByPersonalTxlActivity.this);
    
    // 读取Intent传值
    readIntentExtras();
    
    // 初始化控件
    initViews();
    
    // 联系人加载标识
    loaded = true;
    // Groups are not built here; onResume, which follows onCreate, does that once the views exist.
    loadContactList(); // 加载联系人
  }
  
  /** 初始化控件 */
  private void initViews() {
    okButton = (Button) findViewById(R.id.quit_button);
    okButton.setOnClickListener(clickListener);
    // 底部按钮 父容器
    bottomBar = (LinearLayout) findViewById(R.id.contact_bottombar);
    // Only the browsing mode hides the bar; every other groupOp, including null, shows it.
    if ("VISIT".equals(groupOp)) { // 仅仅浏览分组
      bottomBar.setVisibility(View.GONE); // 隐藏底部条
    } else {
      bottomBar.setVisibility(View.VISIBLE);// 显示底部条
    }
    groupButton = (Button) findViewById(R.id.group_button);
    groupButton.setOnClickListener(clickListener);
    confirmButton = (Button) findViewById(R.id.confirm_button);
    confirmButton.setOnClickListener(clickListener);
    addButton = (Button) findViewById(R.id.add_button);
    addButton.setOnClickListener(clickListener);
    
    // 设置滑动控件
    drawerLayout = (DrawerLayoutA) findViewById(R.id.layout_drawer);
    drawerLayout.setVisibleWidth(UiUtils.dipToPx(SelectByPersonalTxlActivity.this, 200.0F)); // 设置偏侧像素
    drawerLayout.setDrawerCallback(new PersonalDrawerListener(SelectByPersonalTxlActivity.this)); // 设置滑动控件监听
    listView = (ListView) findViewById(R.id.contact_listview); // 联系人列表
    searchInput = (EditText) findViewById(R.id.sms_keyword_input); // 输入要搜素内容
    searchInput.addTextChangedListener(new SearchTextWatcher2(SelectByPersonalTxlActivity.this)); // 设置监听
    letterIndexBar = (LinearLayout) findViewById(R.id.letter_bar); // 初始化字母索引栏
    sideBarContainer = (FrameLayout) findViewById(R.id.sidebar_container); // 父层
    letterIndexContainer = (FrameLayout) findViewById(R.id.letter_index_container); // 字母显示容器
    groupLayout = (LinearLayout) findViewById(R.id.group_list);
    contactAdapter = new ContactListAdapter2(SelectByPersonalTxlActivity.this, SelectByPersonalTxlActivity.this); // 初始化联系人列表适配器
    listView.setAdapter(contactAdapter);
    listView.setOnItemClickListener(new PersonalItemClickListener(SelectByPersonalTxlActivity.this));
    letterIndexBar.setOnTouchListener(this); // 触摸监听
    // The letter overlay is added straight to the window manager as not touchable and not
    // focusable, so touches pass through it. It has to be removed separately: onKeyDown,
    // confirmSelection and onDestroy do this.
    overlayText = (TextView) getLayoutInflater().inflate(R.layout.overlay, null);
    getWindowManager().addView(overlayText,
        new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT));
    listView.setOnScrollListener(new PersonalScrollListener(SelectByPersonalTxlActivity.this)); // 字母展示随滑动时显示
  }
  
  /**
   * 按键处理监听
   * 
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The repeat-count check limits the removal to the first back press, not auto-repeated key
    // events.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
      getWindowManager().removeView(overlayText);
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /** 暂停时隐藏字母浮层 */
  @Override
  protected void onPause() {
    overlayText.setVisibility(View.INVISIBLE);
    super.onPause();
  }
  
  /** 销毁时移除字母浮层窗口 */
  @Override
  protected void onDestroy() {
    // The getParent check skips removal when the overlay is no longer attached, for example after
    // the back key or confirmSelection already removed it.
    if (overlayText != null && overlayText.getParent() != null) {
      getWindowManager().removeView(overlayText);
    }
    super.onDestroy();
  }
  
  @Override
  protected void onResume() {
    String windowStyleStr = DisplayUtils.getWindowStyle(SelectByPersonalTxlActivity.this);
    
    // Only the "IMS" window style forces landscape; other styles leave the orientation as it is.
    if ("IMS".equals(windowStyleStr)) { // IMS 时固定为横屏
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    // Runs on every resume, so returning from a screen that changed the groups reloads them before
    // the user sees the list.
    checkGroupChanged(); // 查看分组是否发生变化
    
    super.onResume();
  }
  
  /** 返回本页面时，查看是否发生分组变化(若变化重新加载分组) */
  public void checkGroupChanged() {
    // Groups are rebuilt only when this stored date differs from the last one seen; otherwise the
    // current buttons and selection are kept.
    long currentDate = prefs.getLong("p_card_change_date", 0L); // 获取最近一次变化日期
    if (lastChangeDate != currentDate) {
      lastChangeDate = currentDate;
      // 重新加载分组
      refreshGroups();
    }
    searchInput.clearFocus();
  }
  
  /* ---------------------------------------- 触摸监听 ---------------------------------------- */
  /**
   * 触摸监听
   * 
   * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
      letterIndexBar.setBackgroundResource(R.drawable.alphabetical_pressed);
      overlayText.setVisibility(View.VISIBLE);
      int[] sideBarLocation = new int[2];
      sideBarContainer.getLocationOnScreen(sideBarLocation); // 父容器的坐标位置
      float rawY = event.getRawY();
      // The y offset from the top of the container is divided by the row height. Example:
      // container top at 300, rawY 430 and letterHeight 26 give (430-300)/26 = 5, the sixth
      // letter.
      int letterIndex = (int) ((rawY - sideBarLocation[1]) / letterHeight);
      int selection = contactAdapter.getContactIndex(letterIndex);
      // A negative position from the adapter leaves the list where it is.
      if (selection >= 0) {
        listView.setSelectionFromTop(selection, 0);
      }
    } else {
      letterIndexBar.setBackgroundResource(0);
      overlayText.setVisibility(View.INVISIBLE);
    }
    // Returning true for every event, including ACTION_DOWN, keeps the MOVE and UP events of the
    // same gesture coming to this listener.
    return true;
  }
  
  /* ---------------------------------------- private和final方法定义部分 ---------------------------------------- */
  private View.OnClickListener clickListener = new PersonalButtonClickListener(SelectByPersonalTxlActivity.this);
  
  /** 读取Intent传值 */
  public void readIntentExtras() {
    // 判断是否按分组操作
    try {
      // getStringExtra returns null for a missing extra rather than throwing, so groupOp may be
      // null. Callers compare with the constant first, so a null groupOp matches no mode.
      groupOp = launchIntent.getStringExtra("groupOP");
    } catch (Exception e) {
      groupOp = "";
      Log.e("SelectByPersonalTxlActivity", "groupOp为空！");
    }
    // 读取分组ID
    try {
      groupId = launchIntent.getStringExtra("groupId");
    } catch (Exception e) {
      groupId = "";
      Log.e("SelectByPersonalTxlActivity", "groupId为空！");
    }
  }
  
  /** 装载联系人内容，按自定义分组操作时去掉已在分组中的联系人，多号码拆分为多条 */
  private void loadContactList() {
    // 加载联系人
    contactList = ContactHelper.loadContacts(context);
    
    ArrayList<HashMap<String, String>> rList = new ArrayList<HashMap<String, String>>();
    if (contactList != null && contactList.size() > 0) {
      for (HashMap<String, String> item : contactList) {
        // Every loaded row starts unchecked.
        item.put("cBox", "false"); // 非选中
        // Numbers are separated by newlines. Example: "138…\n139…" yields two rows with the same
        // name and id, each with one number.
        String[] numberItems = item.get("number").split("\n");
        if (numberItems.length > 1) {
          for (String number : numberItems) {
            if (CommonUtils.trimOrEmpty(number).length() > 0) {
              // Each non-blank number gets a shallow copy of the contact, so the rows can carry
              // different numbers and independent "cBox" flags. Blank parts are dropped.
              HashMap<String, String> tempItem = (HashMap<String, String>) item.clone();
              tempItem.put("number", number);
              rList.add(tempItem);
            }
          }
        } else {
          // A single-number contact is kept as is, even if its number is blank.
          rList.add(item);
        }
      }
    }
    contactList = rList;
    
    // 按自定义分组操作时判断联系人是否已经选定成功
    if ("SMS_DIVIDE_GROUP".equals(groupOp)) {
      // The source = 1 filter matches the "source" value that addToGroup writes for members added
      // from this screen.
      String sql = "select number from tb_sms_group_members where group_id=? and source = 1"; // 查询已加入此分组的联系人号码
      ArrayList<HashMap<String, String>> gContacts = dbHelper.queryList(sql, new String[] {groupId});// 获取已分配到此分组的联系人
      if (gContacts != null && gContacts.size() > 0) {
        ArrayList<HashMap<String, String>> rm_List = new ArrayList<HashMap<String, String>>();
        for (HashMap<String, String> phone1 : contactList) {
          for (HashMap<String, String> phone2 : gContacts) {
            // The comparison runs after multi-number splitting, so each row's single number is
            // matched as an exact string.
            if (phone2.get("number").equals(phone1.get("number"))) {
              rm_List.add(phone1); // 记录已经选定的联系人
            }
          }
        }
        if (rm_List.size() > 0) {
          // removeAll compares maps by content (HashMap.equals), so every row equal to a matched
          // one is removed, and duplicates in rm_List do no harm.
          contactList.removeAll(rm_List); // 去掉已经选定的联系人数据集
        }
      }
    }
  }
  
  /** 全选当前列表 */
  final void selectAll() { // 全选
    // Only the rows currently shown are checked; the count shown afterwards comes from
    // allContacts.
    if (visibleContacts != null && visibleContacts.size() > 0) {
      for (HashMap<String, String> item : visibleContacts) {
        item.put("cBox", "true"); // 选中
      }
      contactAdapter.notifyDataSetChanged();
    }
    updateConfirmText();
  }
  
  /** 获取选中状态的联系人列表 */
  private List<HashMap<String, String>> getCheckedContacts() {
    List<HashMap<String, String>> checkedContacts = new ArrayList<HashMap<String, String>>();
    if (allContacts != null && allContacts.size() > 0) {
      for (HashMap<String, String> contact : allContacts) {
        // The flag is the string "true", not a boolean. The method never returns null and gives an
        // empty list when allContacts is empty.
        if ("true".equals(contact.get("cBox"))) {
          checkedContacts.add(contact);
        }
      }
      return checkedContacts;
    }
    return checkedContacts;
  }
  
  /** 取消当前列表的选中状态 */
  final void deselectAll() {
    if (visibleContacts != null && visibleContacts.size() > 0) {
      for (HashMap<String, String> item : visibleContacts) {
        item.put("cBox", "false");
      }
      contactAdapter.notifyDataSetChanged();
    }
    updateConfirmText();
  }
  
  /** 更新确定按钮上的选中人数 */
  final void updateConfirmText() {
    List<HashMap<String, String>> checkedContacts = getCheckedContacts();
    if (checkedContacts.size() == 0) {
      confirmButton.setText(confirmLabel);
    } else {
      // Example: three checked rows show "确定(3)".
      confirmButton.setText(confirmLabel + "(" + checkedContacts.size() + ")");
    }
  }
  
  /** 确定 */
  final void confirmSelection() {
    List<HashMap<String, String>> checkedContacts = getCheckedContacts(); // 获取选中状态的的联系人列表
    String toastText = "";
    String titleText = "";
    boolean bShowAlert = false;
    // More than 100 selections only warns and does not return the result; exactly 100 goes
    // through.
    if (checkedContacts.size() > 100) {
      toastText = "您选择的人数超过100人,可能会影响群发短信功能！";
      titleText = "提示";
      bShowAlert = true;
      new AlertDialog.Builder(SelectByPersonalTxlActivity.this).setTitle(titleText).setMessage(toastText).setPositiveButton("确定", null)
          .show();
    } else if (checkedContacts.size() == 0) {
      titleText = "提示";
      toastText = "请选择联系人。";
      bShowAlert = true;
      new AlertDialog.Builder(SelectByPersonalTxlActivity.this).setTitle(titleText).setMessage(toastText).setPositiveButton("确定", null)
          .show();
    }
    if (!bShowAlert) {
      // Each result map is freshly built and carries only flag, id, display_name and number, so
      // "cBox" and other loader keys are not passed back.
      ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
      for (HashMap<String, String> contact : checkedContacts) {
        String number = contact.get("number");
        HashMap<String, String> lxrInfo = new HashMap<String, String>();
        lxrInfo.put("flag", contact.get("flag"));
        lxrInfo.put("id", contact.get("id"));
        lxrInfo.put("display_name", contact.get("display_name"));
        lxrInfo.put("number", number);
        list.add(lxrInfo);
      }
      Intent intent = new Intent();
      intent.putExtra("lxr", list);
      intent.setClass(SelectByPersonalTxlActivity.this, NewMessageActivity.class);
      // Result code 2 is what the caller receives; the class set on the intent does not start
      // anything because the intent is only used as a result.
      setResult(2, intent);
      // The overlay is removed before finish because it was added to the window manager outside
      // the activity's own view tree.
      getWindowManager().removeView(overlayText);
      finish();
    }
  }
  
  /** 添加联系人到自定义分组中 */
  final void addToGroup() {
    String toastText = "";
    String titleText = "";
    boolean bShowAlert = false;
    List<HashMap<String, String>> checkedContacts = getCheckedContacts();
    // Checks run in order: nothing selected, more than 100 selected, then the existing size plus
    // the new size of the group.
    if (checkedContacts.size() == 0) {
      titleText = "提示";
      toastText = "请选择联系人。";
      bShowAlert = true;
      new AlertDialog.Builder(SelectByPersonalTxlActivity.this).setTitle(titleText).setMessage(toastText).setPositiveButton("确定", null)
          .show();
    } else if (checkedContacts.size() > 100) {
      toastText = "自定义分组成员不能超过100人！";
      titleText = "提示";
      bShowAlert = true;
      new AlertDialog.Builder(SelectByPersonalTxlActivity.this).setTitle(titleText).setMessage(toastText).setPositiveButton("确定", null)
          .show();
    } else {
      String sql = "select count(1) from tb_sms_group_members where group_id=?"; // 查询自定义分组成员数目
      String count = dbHelper.queryScalar(sql, new String[] {groupId});
      // Example: 95 existing members and 6 selected give 101 > 100, so a warning showing 95 is
      // displayed and nothing is added.
      if (Integer.parseInt(count) + checkedContacts.size() > 100) {
        toastText = "自定义分组成员不能超过100人,目前已有" + count + "人！";
        titleText = "提示";
        bShowAlert = true;
        new AlertDialog.Builder(SelectByPersonalTxlActivity.this).setTitle(titleText).setMessage(toastText).setPositiveButton("确定", null)
            .show();
      }
    }
    if (!bShowAlert) {
      ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
      for (HashMap<String, String> contact : checkedContacts) {
        String number = contact.get("number");
        HashMap<String, String> lxrInfo = new HashMap<String, String>();
        lxrInfo.put("display_name", contact.get("display_name"));
        lxrInfo.put("number", number);
        // Source "1" is what loadContactList filters on, so these numbers are left out the next
        // time this screen loads for the same group.
        lxrInfo.put("source", "1");
        list.add(lxrInfo);
      }
      // The insert runs in an AsyncTask; this method returns before the rows are written.
      AddSmsGroupMemberTask addSGroupTask = new AddSmsGroupMemberTask(context, activity, groupId, list);
      addSGroupTask.execute(new String[] {""});
    }
  }
  
  /** 刷新分组，并将选择分组中的联系人加载到列表中 */
  private void refreshGroups() {
    // Both the buttons and the holders are cleared together so that holder i keeps matching button
    // i.
    groupLayout.removeAllViews();
    groupHolders.clear();
    groupList = ContactHelper.loadContactGroups(SelectByPersonalTxlActivity.this); // 加载分组
    
    HashMap<String, String> groupMap = new HashMap<String, String>();
    groupMap.put("group_id", "");
    groupMap.put("group_name", "全部");
    // The "全部" entry goes first with an empty id, so it sits at index 0 and matches the default
    // selectedGroupId.
    groupList.add(0, groupMap); // 添加'全部'
    
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        DisplayUtils.dipToPx(context, 50.0F));
    
    int index = -1, myIndex = -1;
    for (HashMap<String, String> group : groupList) {
      index++;
      LetterHolder holder = new LetterHolder(SelectByPersonalTxlActivity.this);
      holder.button = new Button(SelectByPersonalTxlActivity.this);
      holder.key = group.get("group_id");
      holder.title = group.get("group_name");
      
      // Records where the previously selected group lands in the rebuilt list.
      if (selectedGroupId.equals(holder.key)) {
        myIndex = index;
      }
      
      holder.button.setLayoutParams(params);
      holder.button.setPadding(DisplayUtils.dipToPx(context, 4.0F), 0, 0, 0);
      holder.button.setText(holder.title);
      holder.button.setTextAppearance(SelectByPersonalTxlActivity.this, R.style.ListTitleStyleA);
      holder.button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
      holder.button.setBackgroundResource(R.drawable.list_item_bg);
      holder.button.setOnClickListener(new PersonalGroupClickListener(SelectByPersonalTxlActivity.this, holder));
      groupLayout.addView(holder.button);
      groupHolders.add(holder);
    }
    
    // If the remembered group no longer exists, the selection falls back to "全部" at index 0.
    if (myIndex < 0 || myIndex >= groupHolders.size()) {
      selectedGroupId = "";
      myIndex = 0;
    }
    LetterHolder holder = groupHolders.get(myIndex);
    if (holder != null) {
      // Calls the group's click listener as if the user had tapped it, so the rebuilt buttons take
      // up the selection again.
      holder.button.performClick();
    }
    refreshHandler.sendEmptyMessageDelayed(11, 200L);
  }
  
  /** 重建字母索引栏 */
  final void refreshLetterIndex() {
    // With the index turned off the whole container is hidden and no letter views are built.
    if (!showIndex) {
      letterIndexContainer.setVisibility(View.GONE);
    } else {
      letterIndexBar.removeAllViews();
      // With no letters the bar is left empty and the container's visibility is not changed.
      if (sectionLetters.length == 0) {
        return;
      }
      // Divides the bar height, less 10 px, evenly among the letters. Example: a height of 610
      // with 26 letters gives 23 px. A height of 610 with 3 letters gives 200, which is capped at
      // 50.
      letterHeight = (letterIndexBar.getHeight() - 10) / sectionLetters.length;
      if (letterHeight > 50) {
        letterHeight = 50;
      }
      // Each letter row uses this same letterHeight, so onTouch's division lines up with the drawn
      // rows.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, letterHeight);
      for (String letter : sectionLetters) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setText(letter);
        textView.setTextAppearance(context, R.style.ContactName);
        textView.setGravity(Gravity.CENTER);
        letterIndexBar.addView(textView);
      }
      letterIndexContainer.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * 根据当前列表生成字母索引
   */
  public void buildLetterIndex() {
    letterPositions = new HashMap<String, Integer>();
    
    // Walking from the end means put overwrites earlier results, leaving each letter mapped to its
    // first row. Example: "Z" rows at 5 and 2 end as 2.
    for (int i = visibleContacts.size() - 1; i >= 0; --i) {
      String pyName = CommonUtils.trimOrEmpty(visibleContacts.get(i).get("py_q"));
      // 非字母开头的归入#
      String letter;
      if (pyName == null || pyName.length() == 0) {
        letter = "#";
      } else {
        letter = pyName.substring(0, 1).toUpperCase();
        // Anything outside A–Z after upper-casing, such as a digit or symbol, goes under "#".
        if (letter.charAt(0) > 'Z' || letter.charAt(0) < 'A') {
          letter = "#";
        }
      }
      letterPositions.put(letter, i);
    }
    Iterator<String> it = letterPositions.keySet().iterator();
    ArrayList<String> array = new ArrayList<String>();
    while (it.hasNext()) {
      array.add(it.next());
    }
    // The natural String order puts "#" before "A", so "#" leads the index.
    Collections.sort(array);
    sectionLetters = new String[array.size()];
    array.toArray(sectionLetters);
  }
  
  /**
   * Rebuilt by buildLetterIndex from visibleContacts; each key maps to the first row with that
   * initial.
   */
  HashMap<String, Integer> letterPositions; // 每个首字母在当前列表中的开始位置
}
