/*
 * Lets the user pick customer cards from a drawer of card groups and a card list, with a search
 * field and back, cancel and confirm buttons. onCreate must run first: it sets the layout, creates
 * the CardSelectHandler, preferences, views and adapters, and toggles the drawer. Each onResume
 * then drops selections for the loaded cards and calls refreshIfChanged. refreshIfChanged compares
 * the stored change date with lastChangeDate and leaves the loading to handler messages. Selected
 * card ids live in selectedIds, and the confirm button shows their count.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.DrawerLayoutA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SelectByCrmCardActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * Built non-cancelable in onCreate, so only code can close it.
	 */
	private ProgressDialog progressDialog;
	private Button backButton;
	private Button cancelButton;
	private Button confirmButton;
	/**
	 * Base confirm label; updateConfirmButton appends the count, so three selected ids give
	 * "确定(3)".
	 */
	private String confirmText = "确定";
	public ProgressBar progressBar;
	
	ListView groupListView;
	ListView cardListView;
	Button searchButton;
	EditText searchEditText;
	DrawerLayoutA drawerLayout;
	FrameLayout letterIndicator;
	
	CrmCardAdapter cardAdapter;
	GroupAdapter groupAdapter;
	
	//搜索关键字
	String searchKeyword = "";
	//当前选中的分组
	GroupItem selectedGroup = null;
	boolean loaded = true;
	int loadCount = 0;
	int searchCount = 0;
	int lastPosition = 0;
	//本类用于异步刷新的Handler
	CardSelectHandler refreshHandler = null;
	//个性化偏好配置类
	private PrefsHelper prefs = null;
	//UI操作类
	LayoutInflater inflater = null;
	//所有的分组列表
	ArrayList<GroupItem> allGroups = new ArrayList<GroupItem>();
	//筛选后的群组列表
	ArrayList<GroupItem> filteredGroups = new ArrayList<GroupItem>();
	//名片列表
	ArrayList<HashMap<String, String>> cardList = new ArrayList<HashMap<String, String>>();
	//筛选后的名片列表
	ArrayList<HashMap<String, String>> filteredCards = new ArrayList<HashMap<String,String>>();
	//当前节点对象
	private HashMap<String, String> currentCard = new HashMap<String, String>();
	
	//已选中的名片列表
	ArrayList<HashMap<String, String>> selectedCards = new ArrayList<HashMap<String,String>>();
	/**
	 * Holds crm_card_id values, each at most once, and its size alone sets the confirm label.
	 */
	HashSet<String> selectedIds = new HashSet<String>();
	
	//名片数据上次的更新日期
	private long lastChangeDate = -1;
	com.ab.a.i imageLoader = null;
		
	/**
     * 按钮的点击事件
     */
    private View.OnClickListener clickListener=new ButtonClickListener(this);
    
    /**
     * 加载名片分组列表
     * <br>
     * 没有分组数据时返回null。
     * @return 分组列表
     */
	final ArrayList<GroupItem> loadGroupList(String keyword,GroupItem selectedZu){
		
		// Stays null when the cache returns null or no groups, so callers must check for null
		// rather than an empty list.
		ArrayList<GroupItem> groupList=null;

		// Despite the name, these are group maps, each read for crm_group_id and crm_group_name.
		ArrayList<HashMap<String, String>> cards = CrmCardCache.loadCrmGroups(activity);
		if(cards!=null && cards.size()>0){
			groupList=new ArrayList<GroupItem>();
			
			for(HashMap<String, String> card : cards){
				
				String crm_group_id = card.get("crm_group_id");
				String crm_group_name = card.get("crm_group_name");
				
				// Each group item is bound to this activity.
				GroupItem cardGroupItem=new GroupItem(this);
				cardGroupItem.id= crm_group_id;
				cardGroupItem.name = crm_group_name;
				groupList.add(cardGroupItem);
			}
			
		}
		return groupList;
	}
	
	private void initIntentData() {
		getIntent();
	}
	
	/**
	 * 初始化各组件
	 */
	private void initViews() {
		
		////////////////////////////////////////////////////
		//						通用组件
		////////////////////////////////////////////////////
		
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		//设置返回事件
		backButton =(Button)findViewById(R.id.button_back);
        // Back, cancel, confirm and the search button all share the single ButtonClickListener
        // instance.
        backButton.setOnClickListener(clickListener);
        
      //设置取消事件
  		cancelButton =(Button)findViewById(R.id.button_cancel);
  		cancelButton.setOnClickListener(clickListener);
          
        //设置确认事件
        confirmButton=(Button)findViewById(R.id.button_menu);
        confirmButton.setOnClickListener(clickListener);
       
        ////////////////////////////////////////////////////
  		//						抽屉与搜索组件
  		////////////////////////////////////////////////////
        
        drawerLayout=(DrawerLayoutA)findViewById(R.id.drawerlayout);
        //设定抽屉宽度
        drawerLayout.setVisibleWidth(UiUtils.dipToPx(this, 200.0F));
    	//增加抽屉状态监听
    	drawerLayout.setDrawerCallback(new DrawerStateListener2(this));
    	
        letterIndicator=(FrameLayout)findViewById(R.id.frame_letter);
        
        groupListView=(ListView)findViewById(R.id.listview_card_group);
	  	cardListView=(ListView)findViewById(R.id.listview_card);
        
        //设置搜索事件
	  	searchButton=(Button)findViewById(R.id.button_search_local);
		searchButton.setOnClickListener(clickListener);
		
		searchEditText=(EditText)findViewById(R.id.edittext_search);
		searchEditText.addTextChangedListener(new SearchTextWatcher2(this));
		
		////////////////////////////////////////////////////
		//						群组的组件
		////////////////////////////////////////////////////

		
		groupAdapter=new GroupAdapter(this,activity);
		// Both adapters receive this activity as well as the context.
		groupListView.setAdapter(groupAdapter);
		
		////////////////////////////////////////////////////
		//						名片列表
		////////////////////////////////////////////////////

		cardAdapter=new CrmCardAdapter(this,activity);
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(new CardSelectItemClickListener(this));
	}
	
	final void emptyHook() {

	}
	/**
	 * 从已选集合中移除当前名片列表中的名片,该方法只能在界面全部加载好后才能调用
	 */
	private void clearStaleSelections() {

		// For example, with selectedIds {a, b, c} and cardList holding cards a and c, only b
		// remains and the label becomes "确定(1)". A null or empty cardList skips the loop and the
		// adapter refresh, yet the label is still updated.
		if (cardList != null && cardList.size() > 0) {

			for (HashMap<String, String> card : cardList) {
				if (selectedIds.contains(card.get("crm_card_id"))) {
					selectedIds.remove(card.get("crm_card_id"));
				}
			}
			cardAdapter.notifyDataSetChanged();
		}

		updateConfirmButton();
	}
	
	/**
	 * 更新确定按钮的标题
	 */
	private void updateConfirmButton() {
		
		if(selectedIds.size()==0)
			confirmButton.setText(confirmText);
		else
			confirmButton.setText(confirmText+("("+selectedIds.size()+")"));
	}
	
	/**
	 * 复制群组列表，所有分组列表为空时返回空列表
	 * @param originalList 源数组
	 */
	public ArrayList<GroupItem> filterGroups(ArrayList<GroupItem> originalList){
		
		// Builds a new list, so later changes to allGroups don't alter it, though the items
		// themselves are shared. An empty allGroups yields an empty list whatever originalList
		// holds.
		ArrayList<GroupItem> data=new ArrayList<GroupItem>();
		
		if(allGroups!=null && allGroups.size()>0){
			
			for(GroupItem cardGroupItem : originalList){
				data.add(cardGroupItem);
			}
		}
		return data;
	}
	
	/**
	 * 名片数据有变化或列表为空时重新加载
	 */
	public void refreshIfChanged(){
		
		//取消焦点
		searchEditText.clearFocus();
		
		//定义名片更新时间
		long crm_card_change_date = prefs.getLong("p_crm_card_change_date",0L);
		// lastChangeDate starts at -1 while a missing preference reads 0, so the first check after
		// creation always reloads.
		if(lastChangeDate!=crm_card_change_date || cardAdapter.getCount()==0){
			
			// Recorded before loading, so a later resume reloads only if the stored date moves
			// again or the list is empty.
			lastChangeDate=crm_card_change_date;
			
			//重置搜索条件并发送加载命令
			searchKeyword="";
			selectedGroup=null;
			refreshHandler.sendEmptyMessage(1);
		}
		
		// Message 9 is sent on every call, whether or not a reload was queued.
		refreshHandler.sendEmptyMessage(9);
	}
	
	/**
	 * 通过原始群组数组刷新可见群组数组，并将新的数组设置给适配器
	 */
	public void refreshGroups(){
		
		filteredGroups=filterGroups(allGroups);
		groupAdapter.notifyDataSetChanged();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views.
		setLayout(R.layout.activity_select_by_crm_card);
		//初始化本地异步刷新Handler
		refreshHandler = new CardSelectHandler(this);
		//获取偏好对象
		prefs = new PrefsHelper(context,"jttxl_prarm_file");
		inflater=LayoutInflater.from(context);
		progressDialog=new ProgressDialog(this);
		progressDialog.setCancelable(false);
		
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.default_img);
		
		initIntentData();
		//初始化各组件
		initViews();
		//切换抽屉状态
		drawerLayout.toggleDrawer();
		
		loaded=true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onResume() {
		 //判断如果是IMS设备，就改变屏幕方向
	     String devType=DisplayUtils.getDeviceType(this);
	     // On devices reported as "IMS", the screen is forced to landscape on every resume.
	     if("IMS".equals(devType))
	    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕水平旋转
	     
	     //移除已选集合中当前列表的名片
		 clearStaleSelections();
		//检查名片数据是否需要重新加载
		refreshIfChanged();
		
		// super.onResume runs last, after the selections are pruned and the reload check is made.
		super.onResume();
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 分发消息到屏幕
		super.onTouchEvent(event);
		// Returning true consumes the touch after it has been forwarded to the activity's
		// onTouchEvent.
		return true;
	}
}
