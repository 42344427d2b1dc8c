package com.brarodex.jttxl.activity.meeting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.http.ErrorMessages;
import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.brarodex.app.jttxl.common.http.UrlJsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已结束的电话会议列表（Destroyed）。
 */
public class PhoneMeetingDestroyedActivity extends BaseActivity {

	String listUrl = "";
	String appKey = "";
	String accessToken = "";
	HttpHelper httpHelper = new HttpHelper();
	UrlJsonHelper jsonHelper = new UrlJsonHelper();
	HashMap<String, String> errorMessages = ErrorMessages.getErrorMessages();
	ProgressDialog progressDialog = null;
	ArrayList<HashMap<String, String>> destroyedMeetings = new ArrayList<HashMap<String, String>>();
	ListView listView;
	View emptyView;
	DestroyedMeetingAdapter adapter;
	HashMap<String, String> selectedMeeting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.phone_meeting_destroyed_main_ui);
		MyApplication app = (MyApplication) getApplicationContext();
		listUrl = "https://" + app.serverAddress + "/rest/conference/v1.0?ver=1.0&";
		appKey = app.password;
		accessToken = getIntent().getStringExtra("accessToken");
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		findViewById(R.id.title_bar_left_btn).setOnClickListener(new DestroyedFinishListener(this));
		listView = (ListView) findViewById(R.id.phone_meeting_destroyed_list);
		emptyView = findViewById(R.id.phone_meeting_destroyed_empty);
		adapter = new DestroyedMeetingAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DestroyedItemClickListener(this));

		new DestroyedMeetingTask(this).execute("Destroyed");
	}
}
