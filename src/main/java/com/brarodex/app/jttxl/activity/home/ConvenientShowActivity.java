/*
 * Lists the entries of one category from tb_convenient. onCreate opens a DatabaseHelper, reads the
 * category title from the convTitle extra, and sets up the heading, back button and list. It then
 * queries the rows whose c_type_name equals that title. readTitle has to run before initViews,
 * which shows the title, and before loadData, which binds it as the query argument.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 政企通便携工具箱模块
 */
public class ConvenientShowActivity extends BaseActivity{
	/**
	 * 界面标题
	 */
	private TextView titleView;
	
	/**
	 * 关闭按钮
	 */
	private Button backButton;
	/**
	 * 初始化界面
	 */
	private void initViews(){		
		titleView = (TextView)findViewById(R.id.text_conv_name);
		// title must already be read from the intent here, which is why onCreate calls readTitle
		// first.
		this.titleView.setText(title);
		this.backButton = (Button)findViewById(R.id.button_back);
		this.backButton.setOnClickListener(new ConvenientCloseListener(this));
		this.listView = (ListView)findViewById(R.id.list_todo);
		// The adapter and the item click listener are both built before loadData fills items.
		adapter = new ConvenientAdapter(this, activity);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new ConvenientItemClickListener(this));
	}
	
	private String title = "";
	/**
	 * 读取传入的分类标题
	 */
	private void readTitle(){
		Intent intent = this.getIntent();
		this.title = intent.getStringExtra("convTitle");
	}
	
	/**
	 * 数据库帮助类
	 */
	private DatabaseHelper dbHelper = null;
	
	/**
	 * 列表
	 */
	private ListView listView;
	ConvenientAdapter adapter;
	
	ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> item = new HashMap<String, String>();
	
	/**
	 * 查询当前分类的便捷记录
	 */
	private void loadData(){
		String sql = "select c_id,c_type_name,conv_name,conv_phone from tb_convenient where c_type_name = ?";
		// The result replaces the initial empty items list, and the null and size check below
		// covers a null or empty result.
		items = dbHelper.queryList(sql, new String[]{this.title});
		if(items != null && items.size() > 0){
			for(HashMap<String,String> item : items){
				String id = item.get("c_id").toString(),typeName = item.get("c_type_name").toString();				
				String name = item.get("conv_name").toString(),phone = item.get("conv_phone").toString();
				// Each row is written to the error log as id, type, name and phone separated by
				// commas.
				Log.e("便捷记录", id + "," + typeName + "," + name + "," + phone);
			}
		}
	}
	
	/*
	 * (非Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentLayout(R.layout.convenient_show_layout);
		// dbHelper must exist before loadData, which calls it.
		dbHelper = new DatabaseHelper(this);
		this.readTitle();
		this.initViews();
		this.loadData();
	}
	
	 
}
