/*
 * Searches local data for the typed keyword and lists the matches. A text watcher stores the
 * keyword and starts a SearchTask, which runs doSearch on a worker thread. doSearch fills
 * tempResults from seven sources in order: personal contacts, cached enterprise cards, then
 * database tables for linked-enterprise cards, customer cards, convenient numbers, visit records
 * and notices. The task then makes tempResults the list the adapter shows. A search stops at 100
 * results, or once the keyword field no longer equals the keyword it started with.
 */
package com.brarodex.a.jttxl.activity.find;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseFragment;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查找页面
 *
 */
public class FindFragment extends BaseFragment {

	private Button backButton;
	private EditText searchInput;
	
	private ListView resultList;
	ProgressBar progressBar;
	LinearLayout emptyLayout;
	
	/**
	 * Created in onActivityCreated. Steps 3 to 7 of doSearch query through it, so no search may
	 * run before then.
	 */
	private DatabaseHelper dbHelper = null;
	private Handler handler = null;
	private ProgressDialog progressDialog = null;
	
	/**
	 * Reads the results list directly, so it shows whatever list SearchTask last swapped in.
	 */
	SearchResultAdapter adapter = null;
	/**
	 * Built by doSearch on the worker thread. Only after the search finishes does SearchTask
	 * assign it to results, so the list on screen is never half filled.
	 */
	ArrayList<SearchResult> tempResults = new ArrayList<SearchResult>();
	/**
	 * The list the adapter and the click listener read by position. It is replaced as a whole,
	 * never added to.
	 */
	ArrayList<SearchResult> results = new ArrayList<SearchResult>();
	//等待中的查询任务
	int pendingSearches = 0;
	
	//关键字
	String keyword = "";
	//当前用户信息
	private User currentUser = null;
	/**
	 * Kept between cards and between searches. If reading the user's enterprise name throws, the
	 * value from the previous card, or "" at first, is used.
	 */
	private String entName = "";
	//初始化缓存中的图片
	private com.ab.a.i imageFetcher = null;

	/**
	 * 监听器集合
	 */
	private void setupListeners() {
		//初始化
		adapter = new SearchResultAdapter(this);
		// The adapter is set before the text watcher is registered, because the first SearchTask
		// that finishes calls adapter.setFilter and notifyDataSetChanged.
		resultList.setAdapter(adapter);
		
		//注册监听
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
		//注册监听
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		//回车键事件
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	}
	
	/** 
	 * 实质性是findViewById方法的调用 
	 */
	private void bindViews(View view) {
		//返回按钮
		backButton = (Button)view.findViewById(R.id.backButton);
		// Views are looked up here in onCreateView; their listeners are added later in
		// setupListeners, once the fragment's data is ready.
		backButton.setOnClickListener(new BackClickListener(this));
		//加载图标
		progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		//显示列表
		resultList = (ListView)view.findViewById(R.id.resultList);
		//输入框
		searchInput = (EditText)view.findViewById(R.id.searchInput);
		//无数据View
		emptyLayout = (LinearLayout)view.findViewById(R.id.emptyLayout);
	}
	
	/**
	 * 执行搜索
	 */
	void doSearch(String keyword){
		// A fresh list is made before any early return, so an empty or stale keyword still ends
		// with an empty list that SearchTask shows and that turns on the empty view.
		tempResults = new ArrayList<SearchResult>();
		if(CommonUtils.trimOrEmpty(keyword).length() == 0){
			return;
		}
		// SearchTask passes the keyword field itself, so this only trips when a newer edit changed
		// the field before the search began. The older search is then dropped and its empty list
		// shown.
		if(!keyword.equals(this.keyword)){
			return;
		}
		//把查询条件变成模糊搜索条件
		String sqlLikeKeyword = "%" + keyword + "%";
		
		//1、开始在本地缓存中搜索个人通信录
		ArrayList<HashMap<String, String>> cardList = ContactHelper.loadContacts(activity);
		HashMap<String,String> cardMap = null;
		if (cardList!=null && cardList.size()>0){
			String name = "";
			String mobile = "";
			for (int i=0; i<cardList.size(); i++){
				cardMap = cardList.get(i);
				name = CommonUtils.trimOrEmpty(cardMap.get("display_name"));
				mobile = CommonUtils.trimOrEmpty(cardMap.get("number"));
				if (name.indexOf(keyword)>=0 
						|| mobile.indexOf(keyword)>=0){
					SearchResult result = new SearchResult(this);
					result.id = cardMap.get("id");
					result.title = name;
					result.subtitle = mobile;
					result.data = cardMap;
					result.source = "个人通信录";
					result.category = "";
					result.department = "";
					
					tempResults.add(result);
				}
				// Checked after every contact. Returning here skips all later sources, so 100
				// matching contacts mean no enterprise card or database row is searched.
				if (tempResults.size()>=100 || !keyword.equals(this.keyword)){
					return;
				}
			}
		}
		
		//2、开始在本地缓存中搜索企业通信录
		cardList = EntCardCache.loadEntCards(activity);
		if (cardList!=null && cardList.size()>0){
			String name = "";
			String mobile = "";
			String shortCode = "";
			for (int i=0; i<cardList.size(); i++){
				cardMap = cardList.get(i);
				name = cardMap.get("card_name");
				mobile = cardMap.get("mobile");
				shortCode = cardMap.get("short_code");
				// Matches on card name, mobile or short code.
				if (name.indexOf(keyword)>=0 
						|| mobile.indexOf(keyword)>=0
						|| shortCode.indexOf(keyword)>=0){
					SearchResult result = new SearchResult(this);
					result.id = cardMap.get("card_id");
					result.title = name;
					// A mobile M and short code S give the subtitle "M   S", with three spaces
					// between them.
					result.subtitle = mobile + "   " + shortCode;
					result.data = cardMap;
					result.source = "单位通信录";
					try{
						// The simple enterprise name is preferred and the full name is the
						// fallback. Both are read from the user loaded in onActivityCreated.
						String simpName = CommonUtils.trimOrEmpty(currentUser.getEntSimpName());
						if(simpName!=null && simpName.length()!=0)
							entName = simpName;
						else
							entName = CommonUtils.trimOrEmpty(currentUser.getEntName());
					}catch(Exception e1){
						e1.printStackTrace();
					}
					result.category = entName;
					// Only the first group a card belongs to is shown as its department.
					ArrayList<HashMap<String,String>> cardGroups = EntCardCache.loadGroupsOfCard(context, cardMap.get("card_id"));
					if(cardGroups!=null && cardGroups.size()>0){
						result.department = cardGroups.get(0).get("group_name");
					}else{
						result.department = "";
					}
					tempResults.add(result);
				}
				// Same cap and stale-keyword check as for contacts, applied to each enterprise
				// card.
				if (tempResults.size()>=100 || !keyword.equals(this.keyword)){
					return;
				}
			}
		}

		//3、开始在本地数据库中搜索关联单位通信录
		String sql_linkCard = "select "
				+ "flag,"
				+ "card_id,"
				+ "ent_id,"
				+ "card_name,"
				+ "mobile,"
				+ "short_code,"
				+ "depart_name,"
				+ "card_email,"
				+ "card_level,"
				+ "py_j,py_q,py_j_num,py_q_num,"
				+ "is_show,"
				+ "mobile2,work_phone "
				+ "from tb_other_ent_card "
				+ "where card_name like ? "
				+ "or  mobile like ? "
				+ "or short_code like ? "
				+ "limit 0, " + (100-tempResults.size()); 
		// The LIMIT is 100 minus the hits so far; after 30 hits it is "limit 0, 70", so this step
		// alone cannot push the total past 100. This step runs without a stale-keyword check of
		// its own.
		ArrayList<HashMap<String, String>> linkCardList =  dbHelper.queryList(sql_linkCard, 
																									new String[]{sqlLikeKeyword, sqlLikeKeyword, sqlLikeKeyword});
		if (linkCardList!=null && linkCardList.size()>0){
			String cardId = "";
			String mobile = "";
			String shortCode = "";
			for (int i=0; i<linkCardList.size(); i++){
				cardMap = linkCardList.get(i);
				SearchResult result = new SearchResult(this);
				cardId = result.id = cardMap.get("card_id");
				result.title = cardMap.get("card_name");
				mobile = cardMap.get("mobile");
				shortCode = cardMap.get("short_code");
				result.subtitle = mobile + "   " + shortCode;
				result.data = cardMap;
				result.source = "关联单位通信录";
				String entId = cardMap.get("ent_id");
				// Each matched row costs two more lookups: the owning enterprise's simple name for
				// the category, and the card's first group for the department.
				ArrayList<HashMap<String,String>> entInfos = OtherEntDao.queryOtherEntInfoById(context,entId);
				if(entInfos!=null && entInfos.size()>0){
					result.category = entInfos.get(0).get("ent_simp_name");
				}else{
					result.category = "";
				}
				
				ArrayList<HashMap<String,String>> cardGroups = OtherEntDao.queryCardGroups(context, cardId);
				if(cardGroups!=null && cardGroups.size()>0){
					result.department = cardGroups.get(0).get("group_name");
				}else{
					result.department = "";
				}
				tempResults.add(result);
			}
		}
		
		// Steps 4 to 7 are nested, so each runs only while there are fewer than 100 hits and the
		// keyword is still current. Each one shrinks its LIMIT the same way as step 3.
		if (tempResults.size()<100 && keyword.equals(this.keyword)){
			//4、开始在本地数据库中搜索客户通信录（名片）
			String sql_crmCard = "select * from tb_crm_card "
					+ " where crm_card_chn_name like ? "
					+ "or  crm_card_mobile like ? "
					+ " or  crm_card_mobile2 like ? "
					+ " or  crm_card_workPhone like ? "
					+ " or  crm_card_workPhone2 like ? "
					+ " or crm_card_company like ? "
					+ "limit 0, " + (100-tempResults.size()); 
			// Customer cards match on the name, both mobiles, both work phones or the company. The
			// row shows the first mobile and the first work phone.
			ArrayList<HashMap<String, String>> crmCardList =  dbHelper.queryList(sql_crmCard, 
																										new String[]{sqlLikeKeyword, sqlLikeKeyword, sqlLikeKeyword, sqlLikeKeyword, sqlLikeKeyword, sqlLikeKeyword});
			if (crmCardList!=null && crmCardList.size()>0){
				HashMap<String,String> crmCardMap = null;
				for (int i=0; i<crmCardList.size(); i++){
					crmCardMap = crmCardList.get(i);
					SearchResult result = new SearchResult(this);
					result.id = crmCardMap.get("crm_card_id");
					result.title = crmCardMap.get("crm_card_chn_name");
					result.subtitle = crmCardMap.get("crm_card_mobile") + "   " + crmCardMap.get("crm_card_workPhone");
					result.data = crmCardMap;
					result.source = "客户名片";
					result.category = "";
					result.department = "";
					tempResults.add(result);
				}
			}
			
			if (tempResults.size()<100 && keyword.equals(this.keyword)){
				//5、开始在本地数据库中搜索便捷号码
				String sql_Conv = "select c_id,c_type_name,conv_name,conv_phone from tb_convenient "
						+ "where conv_name like ? or conv_phone like ? "
						+ "limit 0, " + (100-tempResults.size()); 
				ArrayList<HashMap<String, String>> convList =  dbHelper.queryList(sql_Conv, 
																											new String[]{sqlLikeKeyword, sqlLikeKeyword});
				if (convList!=null && convList.size()>0){
					HashMap<String,String> convMap;
					for (int i=0; i<convList.size(); i++){
						convMap = convList.get(i);
						SearchResult result = new SearchResult(this);
						result.id = convMap.get("c_id");
						result.title = convMap.get("conv_name");
						result.subtitle = convMap.get("conv_phone");
						result.data = convMap;
						result.source = "便捷号码";
						// For convenient numbers the category holds the type name, which the
						// adapter labels as a category rather than a company.
						result.category = convMap.get("c_type_name");
						result.department = "";
						tempResults.add(result);
					}
				}
				
				if (tempResults.size()<100 && keyword.equals(this.keyword)){
					//6、开始在本地数据库中搜索拜访记录
					String sql_Conv2 = "select * from tb_crm_visit "
							+ "where visit_custom_name like ? "
							+ "or visit_remark like ? "
							+ "limit 0, " + (100-tempResults.size());
					
					ArrayList<HashMap<String, String>> visitRecordList =  dbHelper.queryList(sql_Conv2, 
																										new String[]{sqlLikeKeyword, sqlLikeKeyword});
					if (visitRecordList!=null && visitRecordList.size()>0){
						HashMap<String,String> visitRecordMap;
						for (int i=0; i<visitRecordList.size(); i++){
							visitRecordMap = visitRecordList.get(i);
							SearchResult result = new SearchResult(this);
							result.id = visitRecordMap.get("visit_id");
							// Visit records show the trimmed customer name as the title and the
							// remark as the subtitle.
							result.title = CommonUtils.trimOrEmpty(visitRecordMap.get("visit_custom_name"));
							result.subtitle = CommonUtils.trimOrEmpty(visitRecordMap.get("visit_remark"));
							result.data = visitRecordMap;
							result.source = "拜访记录";
							result.category = "";
							result.department = "";
							tempResults.add(result);
						}
					}
					
					if (tempResults.size()<100 && keyword.equals(this.keyword)){
						//7、开始在本地数据库中搜索系统公告
						String sql_Notice = "select * from tb_notice_new "
								+ "where notice_info like ? "
								+ "limit 0, " + (100-tempResults.size());
						ArrayList<HashMap<String, String>> noticeList =  dbHelper.queryList(sql_Notice, 
								new String[]{sqlLikeKeyword});
						if (noticeList!=null && noticeList.size()>0){
							HashMap<String,String> noticeMap;
							for (int i=0; i<noticeList.size(); i++){
								noticeMap = noticeList.get(i);
								SearchResult result = new SearchResult(this);
								result.id = noticeMap.get("notice_id");
								// Notices show their text as the title and have no subtitle.
								result.title = noticeMap.get("notice_info");
								result.subtitle = "";
								result.data = noticeMap;
								result.source = "公告";
								result.category = "";
								result.department = "";
								tempResults.add(result);
							}
						}
						
						if (tempResults.size()<100 && !keyword.equals(this.keyword)){
						}
					}
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Everything here runs before setupListeners, so the database helper and current user
		// exist before the first keystroke can start a search.
		dbHelper = new DatabaseHelper(activity);
		progressDialog = new ProgressDialog(activity);
		imageFetcher = new com.ab.a.i(context);
		imageFetcher.d(100); 
		imageFetcher.e(100); 
		imageFetcher.f(1); 
		imageFetcher.c(R.drawable.empty_photo02); 
		// 获取当前用户信息
		currentUser = UserInfoStore.getUser(context);
		
		//为控件注册监听器
		setupListeners();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflated with no parent; bindViews then looks up every view that later code relies on.
		View view = inflater.inflate(R.layout.find_main, null);
		
		bindViews(view);
		
		return view;
	}

}
