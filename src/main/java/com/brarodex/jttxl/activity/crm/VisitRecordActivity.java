/*
 * Shows the visit records of one customer card. onCreate sets the layout, forces landscape on
 * "IMS" devices, creates the VisitRecordHandler and reads the "crmCardId" extra, which is null
 * when absent. The views are looked up before initList attaches the adapter and item click
 * listener to the record list. Only then is message 1 sent to the handler, so it finds every field
 * already set.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户拜访记录
 */
public class VisitRecordActivity extends BaseActivity {

	//当前类标签
	private String logTag="VisitRecordActivity";
	//返回按钮
	private Button backButton;
	//名片记录列表
	private ListView recordListView;
	//本类用于异步刷新的Handler
	private VisitRecordHandler refreshHandler = null;
	//名片拜访记录列表
	ArrayList<HashMap<String, String>> records=new ArrayList<HashMap<String,String>>();
	//获取当前名片ID
	String crmCardId = "";
	//名片信息
	HashMap<String, String> cardInfo = new HashMap<String, String>();
	//名片拜访记录适配器
	VisitRecordAdapter2 recordAdapter;
	//提示信息布局
	FrameLayout emptyLayout;
	//进度条
	ProgressBar progressBar;
	private com.ab.a.i imageLoader = null;
	
	/**
	 * 读取Intent传值
	 */
	private void readCardIdFromIntent(){
		
		//获取名片Id
		crmCardId = (String) getIntent().getSerializableExtra("crmCardId");
	}

	/**
	 * 初始化各组件
	 */
	private void initViews() {
		
		// The back button gets its own BackClickListener bound to this activity.
		backButton =(Button)findViewById(R.id.button_back);
        backButton.setOnClickListener(new BackClickListener(this));
        
        recordListView = (ListView) findViewById(R.id.listview_visit_record);
        
        emptyLayout = (FrameLayout) findViewById(R.id.layout_empty);
        
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
	}
	
	
	/**
	 * 初始化名片拜访记录列表
	 */
	private void initList(){
		
		// The adapter receives both this activity and the context.
		recordAdapter = new VisitRecordAdapter2(this,context);
		recordListView.setAdapter(recordAdapter);
		recordListView.setOnItemClickListener(new VisitRecordItemClickListener(this));
	}
	
	/*==============================================
	 *              onCreate & onResume
	 *==============================================*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must come before the findViewById calls in initViews.
		setLayout(R.layout.activity_crm_visit_record);
		
		String devType=DisplayUtils.getDeviceType(this);
	     // Checked once here in onCreate, unlike the card picker, which checks on every resume.
	     if("IMS".equals(devType))
	    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置屏幕水平旋转
	    	  
		  //初始化本地异步刷新Handler
		  refreshHandler = new VisitRecordHandler(this);
		 
		  imageLoader = new com.ab.a.i(context);
		  imageLoader.d(100);
		  imageLoader.e(100);
		  imageLoader.f(1);
		  imageLoader.c(R.drawable.default_img);
		  
		  //读取传值
		  readCardIdFromIntent();
		  
		  
		  //初始化
		  initViews();
		  //初始化名片拜访记录列表
		  initList();
		  //发送加载命令
		  refreshHandler.sendEmptyMessage(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
