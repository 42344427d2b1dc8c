/*
 * Shows the user's linked-unit contacts in a list so they can be chosen for a meeting. Every
 * onResume reloads rows from OtherEntDao, keeping only those with a non-blank card_num. It starts
 * LoadLinkGroupTask when the last check stored under p_check_other_ent_date is over 30 minutes old
 * and a network is available. A result with request code 5 and result code 6 is passed back to the
 * caller under "linkgrouplxr" with result 6, and the activity finishes.
 */
package com.brarodex.jttxl.activity.meeting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGroupLinkMeetDialogActivity extends BaseActivity {
	/**加载中显示*/
	ProgressDialog progressDialog;
	private Handler handler;
	/**确定*/
	private Button confirmButton;
	/** 数据库帮助类对象*/
	private DatabaseHelper dbHelper = null;
	/**联系人显示*/
	private ListView linkListView;
	private String searchText = "";
	GroupLinkAdapter linkAdapter;
	ArrayList<HashMap<String, String>> linkedCards = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> pendingCards = new ArrayList<HashMap<String,String>>();
	private String emptyText = "";
	private int selectedIndex = 0;
	private int pageIndex = 1;
	private LinearLayout contentLayout;
	/**存放联系人显示列表的整个线性布局*/
	private LinearLayout listContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_link_card);
		dbHelper = new DatabaseHelper(this);
		handler = new GroupLinkMessageHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		initViews();
	}
	/**初始化小弹出层的联系人布局*/
	public void initViews(){
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(confirmListener);
		linkListView = (ListView)findViewById(R.id.lv_link_card);
		linkAdapter = new GroupLinkAdapter(this, context);
		linkListView.setAdapter(linkAdapter);
		linkListView.setOnItemClickListener(new GroupLinkItemClickListener(this));
		listContainer = (LinearLayout)findViewById(R.id.listContainer);
		contentLayout = (LinearLayout)findViewById(R.id.contentLayout);
	}
	private View.OnClickListener confirmListener = new GroupLinkDialogClickListener(this);
	/**
	 * When the query returns nothing, both layouts are hidden and the list is emptied. Otherwise
	 * linkedCards is replaced by the rows that have a card number, and the layouts are shown with
	 * the adapter notified. When none of them has one, only a dialog asks the user to download the
	 * linked directory first, and the layouts keep their current visibility.
	 */
	public void loadLinkedContacts(){
		ArrayList<HashMap<String, String>> list = OtherEntDao.queryOtherEntInfoList(this);
		if(list.size() ==0){
			contentLayout.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			linkedCards.clear();
		}else{
			ArrayList<HashMap<String, String>> templist = new ArrayList<HashMap<String,String>>();
			new ArrayList<HashMap<String, String>>();
			for (HashMap<String, String> item : list) {
				String cardid = UiUtils.defaultIfBlank(item.get("card_num"), "");
				if(!"".equals(cardid)){
					templist.add(item);
				}
			}
			linkedCards = templist;
			if(linkedCards!=null && linkedCards.size()>0){
				listContainer.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				linkAdapter.notifyDataSetChanged();
			}else{
				MessageDialog.create2(activity).setTitle("提示")
				.setMessage("当前用户没有下载关联单位通信录\n请先在通信录中下载")
				.setPositiveButton("确定", null)
				.show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 5:
				if (resultCode == 6) {
					Bundle bundle = data.getExtras();
					if(bundle!=null){//获取群组联系人信息,传递到创建会议界面
						ArrayList<HashMap<String, String>> selGroupMeetin = (ArrayList<HashMap<String, String>>) bundle.get("linkgrouplxr");
						Intent groupIntent = new Intent();
						groupIntent.setClass(activity, CreateMeetingActivity.class);
						groupIntent.putExtra("linkgrouplxr", selGroupMeetin);
						setResult(6, groupIntent);
						finish();
					}
				}				
				break;
			default:
				break;
		}
	}
	@Override
	protected void onResume() {
		if ("IMS".equals(DisplayUtils.getDeviceModel(this))) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		loadLinkedContacts();
		// 1800000 ms is 30 minutes; a missing timestamp defaults to 0, so the first check runs
		// whenever a network is available.
		long lastRun = preferences.getLong("p_check_other_ent_date", 0);
		if ((System.currentTimeMillis() - lastRun) > 1800000 // 30 minutes
				&& DisplayUtils.isNetworkAvailable(this)) {
			new LoadLinkGroupTask(this).execute("");
		}
		super.onResume();
	}
}
