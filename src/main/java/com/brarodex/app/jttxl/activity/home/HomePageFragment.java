/*
 * Home tab fragment with shortcut buttons, an ad carousel and a configurable function grid. Setup
 * is split across the fragment lifecycle. onCreate prepares the portal model data, and
 * onCreateView inflates the layout and looks up the views. onActivityCreated creates the database
 * helper, image loader and progress dialog, then attaches the listeners and the grid adapter.
 * onResume rebuilds the function list and reloads the ads every time it runs. Grid taps reach
 * handleFunction through item codes, and the hosting MainPageActivity, given through
 * setMainActivity, is used to switch tabs for some codes and activity results.
 */
package com.brarodex.app.jttxl.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.brarodex.app.jttxl.R;
import com.brarodex.jttxl.activity.crm.CrmMainPageActivity;
import com.brarodex.jttxl.activity.crm.ScanCardMainActivity;
import com.brarodex.jttxl.activity.dial.DialActivity;
import com.brarodex.a.jttxl.activity.find.FindActivity;
import com.brarodex.jttxl.activity.more.AppCenterActivity;
import com.brarodex.jttxl.activity.more.QuestionTypeMainActivity;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;
import com.brarodex.jttxl.activity.sms.SmsLibraryListActivity;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.QuickModelHelper;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.ChannelItem;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页
 * 
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {
	// 导航按钮
	private ImageButton crmButton, scanCardButton, convenientButton,
			noticeButton, smsButton, toolButton, smsLibraryButton;
	// 更多功能按钮
	private Button moreButton;
	// 轮播广告控件
	private AbSlidingPlayView adPlayView;
	// 功能列表控件
	private GridView functionGrid;
	// 功能列表适配器
	private HomeGridAdapter functionAdapter;

	/**
	 * 主活动
	 */
	private MainPageActivity mainActivity;

	/**
	 * 数据库帮助类
	 */
	private DatabaseHelper dbHelper;
	/**
	 * 等待提示框
	 */
	ProgressDialog progressDialog = null;
	/**
	 * 分享短信内容
	 */
	private String shareContent = "";
	/*
	 * 图片加载辅助类
	 */
	private com.ab.a.i imageLoader = null;

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// Lookups use the view just inflated in onCreateView, because this method runs before
		// onCreateView returns it.
		crmButton = (ImageButton) view.findViewById(R.id.btn_crm);
		scanCardButton = (ImageButton) view.findViewById(R.id.btn_scan_card);
		convenientButton = (ImageButton) view
				.findViewById(R.id.btn_convenient);
		noticeButton = (ImageButton) view.findViewById(R.id.btn_notice);
		smsButton = (ImageButton) view.findViewById(R.id.btn_sms);
		toolButton = (ImageButton) view.findViewById(R.id.btn_tool);
		smsLibraryButton = (ImageButton) view
				.findViewById(R.id.btn_sms_library);
		moreButton = (Button) view.findViewById(R.id.button_more);
		// The more button is hidden here, though initListeners still gives it a listener.
		moreButton.setVisibility(View.GONE);
		adPlayView = (AbSlidingPlayView) view
				.findViewById(R.id.main_viewpager);
		functionGrid = (GridView) view.findViewById(R.id.grid_functions);
		// 添加功能监听器
		functionGrid
				.setOnItemClickListener(new HomeItemClickListener(this));
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		// Listeners are attached here rather than in initViews because this runs from
		// onActivityCreated, after onCreateView has filled these fields.
		this.crmButton.setOnClickListener(this);
		this.scanCardButton.setOnClickListener(this);
		this.convenientButton.setOnClickListener(this);
		this.noticeButton.setOnClickListener(this);
		this.smsButton.setOnClickListener(this);
		this.toolButton.setOnClickListener(this);
		this.smsLibraryButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(new HomeNoopClickListener(this));
		this.adPlayView.a(5);
		// The grid adapter is created once, and later list changes are signalled with
		// notifyDataSetChanged in onResume.
		functionAdapter = new HomeGridAdapter(this, this.context);
		functionGrid.setAdapter(functionAdapter);
	}

	/**
	 * 装载广告图片
	 */
	private void loadAds() {
		this.imageLoader.a(R.drawable.pic_item_list_default);
		this.imageLoader.c(R.drawable.show_ad);
		this.imageLoader.b(R.drawable.pic_item_list_default);
		this.adPlayView.d();
		// Existing children are removed before re-adding, so repeated onResume calls don't stack
		// duplicate ad pages.
		this.adPlayView.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(this.activity);
		ArrayList<HashMap<String, String>> ads = this.dbHelper
				.queryList(
						"select ad_id, ad_pic, ad_url from tb_system_ad",
						new String[] {});
		// When there are no ad rows, whether null or empty, two placeholder pages showing show_ad
		// are added instead.
		if (ads == null || ads.size() <= 0) {
			View mPlayView = mInflater.inflate(R.layout.lacy_loading_view,null);
			ImageView imageView = (ImageView) mPlayView.findViewById(R.id.item_image);
			imageView.setImageResource(R.drawable.show_ad);
			View mPlayView1 = mInflater.inflate(R.layout.lacy_loading_view,null);
			ImageView imageView1 = (ImageView) mPlayView1.findViewById(R.id.item_image);
			imageView1.setImageResource(R.drawable.show_ad);
			
			this.adPlayView.addView(mPlayView);
			this.adPlayView.addView(mPlayView1);
		} else {
			// There is one page per ad row. For example, three rows where one has a blank ad_url
			// give three pages, two of which open a link when tapped.
			View[] viewArrays = new View[ads.size()];
			ImageView[] imageViews = new ImageView[ads.size()];
			int i = 0;
			for (HashMap<String, String> item : ads) {
				viewArrays[i] = mInflater.inflate(R.layout.lacy_loading_view,null);
				imageViews[i] = (ImageView) viewArrays[i]
						.findViewById(R.id.item_image);
				this.imageLoader.a(imageViews[i],
						Endpoints.joinSocketHost(item.get("ad_pic")));
				String adUrl = CommonUtils.trimOrEmpty(item
						.get("ad_url"));
				// A link listener is attached only when the value from CommonUtils.trimOrEmpty has
				// non-zero length.
				if (adUrl.length() > 0) {
					imageViews[i]
							.setOnClickListener(new HomeLinkClickListener(
									this, adUrl));
				}
				this.adPlayView.addView(viewArrays[i]);
				i++;
			}
		}
		this.adPlayView.c();
	}

	/**
	 * 分享信息
	 */
	public void share() {
		// The share text comes from the p_sms_share preference, and a null or empty value falls
		// back to the built-in message below.
		this.shareContent = this.preferences.getString("p_sms_share");
		if (shareContent == null || "".equals(shareContent)) {
			shareContent = "我刚刚注册了政企通信录，单位组织架构清晰，"
					+ "联系人信息云端存储并能即时同步更新，快来下载吧！http://203.0.113.10 ";
		}
		Intent intent = new Intent(this.activity, NewMessageActivity.class);
		// NewMessageActivity receives the text in the smsBody extra.
		intent.putExtra("smsBody", shareContent);
		startActivity(intent);
	}

	/**
	 * 设置主要活动
	 * 
	 * @param mainActivity
	 */
	public void setMainActivity(MainPageActivity mainActivity) {
		// This must be set before handleFunction runs "txl" or before scan or dial results come
		// back, since those paths call mainActivity directly.
		this.mainActivity = mainActivity;
	}

	/**
	 * 选择活动项
	 * 
	 * @param itemCode
	 */
	public void handleFunction(String itemCode) {
		// Item codes are compared by calling equals on the literals, so a null code matches no
		// branch and does nothing.
		if ("crm".equals(itemCode)) {
			// CRM管理
			startActivity(new Intent(this.context,
					CrmMainPageActivity.class));
		} else if ("card_scan".equals(itemCode)) {
			// 名片扫描
			startActivityForResult(
					new Intent(context, ScanCardMainActivity.class), 1);
		} else if ("send_sms".equals(itemCode)) {
			// 新建短信
			startActivity(new Intent(context, NewMessageActivity.class));
		} else if ("notification".equals(itemCode)) {
			// 通知公告
			startActivity(new Intent(context, SystemNoticeActivity.class));
		} else if ("convenient".equals(itemCode)) {
			// 便捷工具
			startActivity(new Intent(context, ConvenientActivity.class));
		} else if ("sms_template".equals(itemCode)) {
			// 短信模版
			startActivity(new Intent(context, SmsLibraryListActivity.class));
		} else if ("txl".equals(itemCode)) {
			// 启动通讯录
			this.mainActivity.selectContactsTab();
		} else if ("search".equals(itemCode)) {
			// 搜索
			startActivity(new Intent(this.context, FindActivity.class));
		} else if ("dial".equals(itemCode)) {
			// 拨号
			startActivityForResult(new Intent(this.context, DialActivity.class), 3);
		} else if ("feedback".equals(itemCode)) {
			// 意见反馈
			startActivity(new Intent(this.context,
					QuestionTypeMainActivity.class));
		} else if ("share".equals(itemCode)) {
			// 分享
			this.share();
		} else if ("app".equals(itemCode)) {
			// 启动应用中心
			startActivity(new Intent(this.context, AppCenterActivity.class));
		} else if ("meet".equals(itemCode)) {
			// 企业会议
			EntConferenceTask task = new EntConferenceTask(this);
			// The conference item does its work in EntConferenceTask, which receives this
			// fragment.
			task.execute();
		} else if ("zhang_shang_chuan_dian".equals(itemCode)) {
			// The logged-in user's mobile number becomes the tel query parameter of the portal
			// page.
			String phoneNumberStr = UserInfoStore.getUser(context).getMobile();
			Intent intent = new Intent();       
			// A VIEW intent with an http URI lets the system pick an app to open the page.
			intent.setAction("android.intent.action.VIEW");
			// The jttxl.server setting points the portal host at this machine.
			String portalHost = MyApplication.localServer.length() > 0 ? MyApplication.localServer : "203.0.113.20";
			Uri content_url = Uri.parse("http://" + portalHost + "/zscdh5/index.jsp?&from=cmcc&tel=" + phoneNumberStr);
			intent.setData(content_url);  
			startActivity(intent);
		} else if("fun_add".equals(itemCode)){
			// fun_add is the code of the 添加 item that onResume appends to the grid.
			startActivity(new Intent(activity,SetFunModelActivity.class));
		}
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These helpers are created here, once the host activity exists and before initListeners
		// builds the grid adapter. loadAds in onResume uses dbHelper and imageLoader.
		dbHelper = new DatabaseHelper(this.activity);
		imageLoader = new com.ab.a.i(this.context);
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setCancelable(false);
		this.initListeners();

	}

	

	/*
	 * (非Javadoc)
	 * @see com.brarodex.app.jttxl.common.base.BaseFragment#onActivityResult(int, int, android.content.Intent)
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// There are two result pairs. Request 1 (card scan started from handleFunction) with
		// result 2 opens the More tab, and request 3 (dial) with result 4 opens the Contacts tab.
		// The btn_scan_card button starts the scanner with startActivity, so only the grid path
		// reaches this.
		if (requestCode == 1 && resultCode == 2) {
			this.mainActivity.selectMoreTab();
		}
		if(requestCode == 3 && resultCode == 4){
			this.mainActivity.selectContactsTab();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * (非Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		// Shortcut buttons open their screens with startActivity, so none of them comes back
		// through onActivityResult.
		switch (v.getId()) {
		case R.id.btn_crm:
			// CRM管理
			startActivity(new Intent(this.context,
					CrmMainPageActivity.class));
			break;
		case R.id.btn_scan_card:
			// 名片扫描
			startActivity(new Intent(this.context,
					ScanCardMainActivity.class));
			break;
		case R.id.btn_convenient:
			// 政企便携工具箱

			startActivity(new Intent(this.context,
					ConvenientActivity.class));
			break;
		case R.id.btn_notice:
			// 消息推送
			startActivity(new Intent(this.context,
					SystemNoticeActivity.class));
			break;
		case R.id.btn_sms:
			// 新建短信

			startActivity(new Intent(this.context, NewMessageActivity.class));
			break;
		case R.id.btn_tool:

			break;
		case R.id.btn_sms_library:
			// 短信库
			startActivity(new Intent(this.context,
					SmsLibraryListActivity.class));
			break;
		}
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portal model setup runs on creation, before onResume asks QuickModelHelper for the quick
		// models.
		QuickModelHelper.initPortalModel(activity);
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.home_page_layout, null);
		this.initViews(v);
		return v;
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		this.adPlayView.d();
		super.onDestroy();
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/*
	 * (非Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		// The grid list is rebuilt on each resume from QuickModelHelper.getQuickModels with "1",
		// and then the 添加 item is appended, so it is always last. For example, three saved models
		// give four items.
		ChannelItem chan = new ChannelItem();
		functionItems = QuickModelHelper.getQuickModels(this.context, "1");
		chan.setLabel("添加");
		chan.setName("fun_add");
		chan.setIconResId(R.drawable.add_tab);
		functionItems.add(chan);
		functionAdapter.notifyDataSetChanged();
		// Ads are reloaded on each resume, reading tb_system_ad again.
		this.loadAds();
		super.onResume();
	}

	/**
	 * 功能列表
	 */
	ArrayList<ChannelItem> functionItems = new ArrayList<ChannelItem>();

	
}
