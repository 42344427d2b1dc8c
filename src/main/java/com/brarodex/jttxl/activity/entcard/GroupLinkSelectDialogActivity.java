/*
 * Lists associated organizations from the local database, with a checkbox per row, and lets the
 * user download or delete the checked ones in batches. Rows are string maps held in cardList.
 * Selection is kept in each map as a "cBox" entry of "true" or "false", and the adapter is
 * notified after each change. Rows with a blank card_num are counted on the download button, and
 * rows with a card_num on the delete button. onResume rebuilds the list and may start a background
 * refresh. Download and delete each turn the checked rows' ent_id values into a list passed to an
 * async task.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 这是政企通讯录下载界面
 */
public class GroupLinkSelectDialogActivity extends BaseActivity {
	
	/**
	 * 其实是Button，批量选择
	 */
	private Button selectAllButton;

	/**
	 * 下载
	 */
	private Button downloadButton;
	
	//删除
	private Button deleteButton;

	/**
	 * 单位名称的控件
	 */
	private TextView entNameView;
	
	/**
	 * 返回
	 */
	Button backButton;
	
	/**
	 * 页面中的列表
	 */
	private ListView listView;
	
	/**
	 * 所有的单位信息
	 */
	private LinearLayout listContainer;
	
	/**
	 * 下载区域
	 */
	private LinearLayout bottomBar;
	
	/**
	 * 进度条
	 */
	ProgressBar progressBar;

	/**
	 * 列表适配器
	 */
	GroupLinkAdapter adapter;

	/**
	 * 单位名称
	 */
	private String entName = "";
	
	/**
	 * 要展示的所有的关联单位
	 */
	ArrayList<HashMap<String, String>> cardList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * 有联系方式的单位
	 */
	ArrayList<HashMap<String, String>> cardsWithNumber = new ArrayList<HashMap<String, String>>();
	
	/**
	 * 数据库帮助类
	 */
	private DatabaseHelper dbHelper = null;
	String lastError = "";
	/**
	 * Built in onCreate as a ProgressMessageHandler bound to this activity.
	 */
	Handler handler;
	ProgressDialog loadingDialog;
	int stateNone = 0;
	int stateAll = 1;
	
	/**
	 * 批量下载按钮默认标签
	 */
	private String downloadLabel = "下载";

	/**
	 * 批量删除按钮默认标签
	 */
	private String deleteLabel = "删除";
	
	/**
	 * 政企通讯录列表点击事件
	 */
	private View.OnClickListener clickListener = new GroupLinkSelectClickListener(this);
	
	/**
	 * 政企通讯录的全选功能
	 * 设置所有的checkBox为true，并记录有号码的单位
	 */
	final void selectAllItems(){
		//进行全选操作
		HashMap<String, String> cardMap = null;
		// Marks every row checked by writing "cBox" = "true" into its map. Rows with a card_num
		// are also appended to cardsWithNumber.
		List<HashMap<String, String>> unSelectItems = new ArrayList<HashMap<String, String>>();
		List<HashMap<String, String>> emptyCards = new ArrayList<HashMap<String, String>>();
		if (cardList != null && cardList.size() > 0) {
			for (int i = 0; i < cardList.size(); i++) {
				cardMap = cardList.get(i);
				if ("".equals(UiUtils.defaultIfBlank(cardMap.get("card_num"), ""))) {
					emptyCards.add(cardMap);
				} else {
					cardsWithNumber.add(cardMap);
				}
				unSelectItems.add(cardMap);
				cardMap.put("cBox", "true");
			}
			// cardList now points to a new list holding the same maps in the same order.
			cardList = (ArrayList<HashMap<String, String>>) unSelectItems;
			adapter.notifyDataSetChanged();
		}
		// 更新批量处理按钮的显示
		updateButtonLabels();
	}
	
	/**
	 * 获取哪些单位被checked
	 * @return
	 * 		包含单位信息的集合
	 */
	private List<HashMap<String, String>> getCheckedItems() {
		// Only the exact string "true" counts as checked; a missing cBox entry counts as
		// unchecked.
		List<HashMap<String, String>> checkedItems = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> cardMap = null;
		if (cardList != null && cardList.size() > 0) {
			for (int i = 0; i < cardList.size(); i++) {
				cardMap = cardList.get(i);
				if ("true".equals(cardMap.get("cBox"))) {
					checkedItems.add(cardMap);
				}
			}
		}
		return checkedItems;
	}
	
	/**
	 * 设置所有的checkBox为false
	 */
	final void deselectAllItems() {
		HashMap<String, String> cardMap = null;
		if (cardList != null && cardList.size() > 0) {
			for (int i = 0; i < cardList.size(); i++) {
				cardMap = cardList.get(i);
				// Rows with a card_num are removed from cardsWithNumber by map equality, then
				// every row is set to "false".
				if (!"".equals(UiUtils.defaultIfBlank(cardMap.get("card_num"), ""))) {
					cardsWithNumber.remove(cardMap);
				}
				cardMap.put("cBox", "false");
			}
			adapter.notifyDataSetChanged();
		}
		updateButtonLabels();
	}

	/**
	 * 更新按钮上的名字
	 */
	final void updateButtonLabels() {
		// Counts checked rows by card_num. Example: three checked rows, one without a number and
		// two with numbers, give "下载(1)" and "删除(2)". With nothing checked, both buttons get their
		// plain labels.
		List<HashMap<String, String>> checkedItems = getCheckedItems();
		int downloadCount = 0;
		int deleteCount = 0;
		if (checkedItems.size() == 0) {
			downloadButton.setText(downloadLabel);
			deleteButton.setText(deleteLabel);
			return;
		} else {
			for (HashMap<String, String> hashMap : checkedItems) {
				if ("".equals(UiUtils.defaultIfBlank(hashMap.get("card_num"),""))) {
					downloadCount++;
				}else{
					deleteCount++;
				}
			}
		}
		if(downloadCount == 0){
			downloadButton.setText(downloadLabel);
		}else{
			downloadButton.setText(downloadLabel + "(" + downloadCount + ")");
		}
		if(deleteCount == 0){
			deleteButton.setText(deleteLabel);
		}else{
			deleteButton.setText(deleteLabel + "(" + deleteCount + ")");
		}
	}
	
	/**
	 * 点击下载的时候在数据库中添加选择的单位
	 */
	final void downloadSelected(){
		// Each checked row becomes a one-entry map of "downEntId" to its trimmed ent_id. An empty
		// selection shows a prompt instead of starting the task.
		List<HashMap<String,String>> items = getCheckedItems();
		ArrayList<HashMap<String,String>> selectedEntIds = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> hashMapPut = null;
		for (HashMap<String, String> hashMap : items) {
			hashMapPut = new HashMap<String, String>();
			hashMapPut.put("downEntId",CommonUtils.trimOrEmpty(hashMap.get("ent_id")));
			selectedEntIds.add(hashMapPut);
		}
		if(selectedEntIds.size() > 0){
			UpdateLinkGroupDataTask updateLinkGroupDataTask = new UpdateLinkGroupDataTask(this);
			updateLinkGroupDataTask.execute(selectedEntIds);
		}else{
			new AlertDialog.Builder(this).setMessage("请选择要下载的关联单位。").setTitle("提示").setPositiveButton("确定", null).show();
		}
	}
	
	/**
	 * 点击删除的时候在数据库中删除选择的单位
	 */
	final void deleteSelected(){
		// Mirrors downloadSelected, using the key "delEntId" and DeleteLinkGroupTask.
		List<HashMap<String,String>> items = getCheckedItems();
		ArrayList<HashMap<String,String>> selectedEntIds = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> hashMapDel = null;
		for (HashMap<String, String> hashMap : items) {
			hashMapDel = new HashMap<String, String>();
			hashMapDel.put("delEntId",CommonUtils.trimOrEmpty(hashMap.get("ent_id")));
			selectedEntIds.add(hashMapDel);
		}
		if(selectedEntIds.size() > 0){
			DeleteLinkGroupTask delLinkGroupDataTask = new DeleteLinkGroupTask(this);
			delLinkGroupDataTask.execute(selectedEntIds);
		}else{
			new AlertDialog.Builder(this).setMessage("请选择要删除的关联单位。").setTitle("提示").setPositiveButton("确定", null).show();
		}
	}
	
	/**
	 * 绑定事件到某个控件上
	 */
	public void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.sync_progress_push);
		selectAllButton = (Button) findViewById(R.id.add_group_button);
		selectAllButton.setOnClickListener(clickListener);
		downloadButton = (Button) findViewById(R.id.select_button);
		downloadButton.setOnClickListener(clickListener);
		deleteButton = (Button) findViewById(R.id.checkedDelete);
		deleteButton.setOnClickListener(clickListener);
		entNameView = (TextView) findViewById(R.id.tv_have);
		// Shows the simplified organization name, falling back to the full name. Any exception
		// while reading is printed, and entName keeps its previous value.
		User user = UserInfoStore.getUser(context);
		try {
        	String name = CommonUtils.trimOrEmpty(user.getEntSimpName());
        	if (name == null || name.length() == 0) {
        		name = CommonUtils.trimOrEmpty(user.getEntName());
        	}
        	entName = name;
		} catch (Exception e) {
			e.printStackTrace();
		}
		entNameView.setText(entName);
		backButton = (Button) findViewById(R.id.custom_fragment_gro_back);
		backButton.setOnClickListener(new LinkDismissClickListener(this));
		listView = (ListView) findViewById(R.id.grouplistview);
		adapter = new GroupLinkAdapter(this, context);
		listView.setAdapter(adapter);
		listContainer = (LinearLayout) findViewById(R.id.lvlLayout);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_button);
	}
	
	/**
	 * 加载关联单位，有号码的排在前面，然后更新列表视图
	 */
	public void loadCards() {
		//所有的关联单位
		ArrayList<HashMap<String,String>> originals = OtherEntDao.queryOtherEntInfoList(this);
		HashMap<String, String> currentMap = null;
		ArrayList<HashMap<String, String>> cardsList = null;
		// Splits the rows into a numbered list and an unnumbered list, keeping database order
		// within each. Example: [A no number, B number, C number] becomes [B, C, A].
		if(originals.size() != 0){
			ArrayList<HashMap<String, String>> hasPhones = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> unknown = new ArrayList<HashMap<String, String>>();
			//有号码的放在hasPhones中，没有的放在unknown中
			for (int i=0; i < originals.size(); i++) {
				currentMap = originals.get(i);
				if (!"".equals(UiUtils.defaultIfBlank(currentMap.get("card_num"), ""))) {
					hasPhones.add(currentMap);
				} else{
					unknown.add(currentMap);
				}
			}
			// 所有带号码的放在前面，不带号码的放在后面
			hasPhones.addAll(unknown);
			cardsList = hasPhones;
			// cardList is replaced, the adapter is notified, and the three button labels are reset
			// to their defaults.
			cardList = cardsList;
			listContainer.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			downloadButton.setText("下载");
			selectAllButton.setText("选择全部");
			deleteButton.setText("删除");
		}else{
			bottomBar.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			// With no organizations, both the list and the bottom bar are hidden and the old rows
			// are dropped.
			cardList.clear();
		}
	}
	
	/**
	 * 默认执行的界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.phone_contacts_sync);
		
		dbHelper = new DatabaseHelper(this);

		handler = new ProgressMessageHandler(this);

		// The dialog is made non-cancelable so the user cannot dismiss it by pressing back.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(false);
		
		bindViews();
	}
	
	/**
	 * 回到该界面的时候执行
	 */
	@Override
	protected void onResume() {
		String displayPixels = DisplayUtils.getTerminalType(this);
		//IMS终端横屏显示
		if("IMS".equals(displayPixels)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The list is rebuilt from the database on every resume, before any background refresh
		// starts.
		loadCards();
		// A missing preference defaults to 0, so the first resume always counts as overdue.
		long lastUpdated = prefs.getLong("p_check_other_ent_date", 0L);
		long now = System.currentTimeMillis();
		// 距上次检查超过30分钟且网络可用时重新检查
		if (now - lastUpdated > 1800000L) {
			if (DisplayUtils.isNetworkAvailable(this)) {
				// The refresh task is started with a single empty-string argument.
				new LoadLinkGroupTask(this).execute(new String[] { "" });
			}
		}
		super.onResume();
	}
}
