/*
 * Shows the call history of one contact. onCreate reads the "mobile" and "name" extras from the
 * launching Intent and loads that number's call-log entries through ContactHelper. initViews then
 * fills the two header labels, wires the header button and attaches the list adapter. Both fields
 * start as "", but each takes whatever its extra returned, which can be null.
 */
package com.brarodex.jttxl.activity.dial;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.model.ScheduleInfo;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryActivity extends BaseActivity {

	private String mobile = "";
	private String contactName = "";
	/**
	 * Starts empty and is replaced in onCreate by the entries ContactHelper returns for mobile.
	 */
	List<ScheduleInfo> records = new ArrayList<ScheduleInfo>();
	private Button actionButton;
	private TextView nameView;
	private TextView mobileView;
	private ListView historyList;
	private CallHistoryAdapter historyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.call_history_activity);
		Intent intent = this.getIntent();
		try {
			mobile = intent.getStringExtra("mobile");
		} catch (Exception e) {
			Log.e("CallHistoryActivity", "手机号为空！");
		}
		try {
			contactName = intent.getStringExtra("name");
		} catch (Exception e) {
			Log.e("CallHistoryActivity", "联系人名称为空！");
		}
		// Runs after both extras are read, so the lookup uses the number from the Intent, and
		// before initViews builds the list.
		records = ContactHelper.loadCallLogsByNumber(this, mobile);
		this.initViews();
	}
	
	private void initViews() {
		actionButton = (Button) this.findViewById(R.id.mainpage_config);
		actionButton.setOnClickListener(new FinishClickListener(this));
		
		nameView = (TextView) this.findViewById(R.id.meesage_context_name);
		nameView.setText(contactName);
		// The name label is hidden only when the name is exactly "". A null name
		// leaves it visible.
		if("".equals(contactName)) nameView.setVisibility(View.GONE);
		
		mobileView = (TextView) this.findViewById(R.id.meesage_context_phone);
		mobileView.setText(mobile);
		// The phone label follows the same rule as the name label: it is hidden only for "", and a
		// null number leaves it visible.
		if("".equals(mobile)) mobileView.setVisibility(View.GONE);
		
		historyList = (ListView) this.findViewById(R.id.messageContext);
		historyAdapter = new CallHistoryAdapter(this, this );
		historyList.setAdapter(historyAdapter);
		
	}

}
