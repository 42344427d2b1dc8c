package com.brarodex.jttxl.activity.meeting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.MyApplication;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.http.ErrorMessages;
import com.brarodex.app.jttxl.common.http.HttpHelper;
import com.brarodex.app.jttxl.common.http.UrlJsonHelper;
import com.brarodex.app.jttxl.widget.ListPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 电话会议首页：进行中的会议（Created）与未开始的会议（Schedule），只列出本机发起的会议。
 */
public class PhoneMeetingActivity extends BaseActivity {

	String tag = "PhoneMeetingActivity";
	String listUrl = "";
	String appKey = "";
	String accessToken = "";
	String token = "";
	String authUser = "";
	String authPassword = "";
	String authKey = "";
	String listType = "";
	HttpHelper httpHelper = new HttpHelper();
	UrlJsonHelper jsonHelper = new UrlJsonHelper();
	HashMap<String, String> errorMessages = ErrorMessages.getErrorMessages();
	ProgressDialog progressDialog = null;
	MeetingHandler handler;
	boolean errorDialogShown = false;

	ArrayList<HashMap<String, String>> createdMeetings = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> matchedCreatedMeetings = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> scheduledMeetings = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> matchedScheduledMeetings = new ArrayList<HashMap<String, String>>();

	ListView createdListView;
	View createdEmptyView;
	MeetingListAdapter createdAdapter, conferenceAdapter;
	ListView scheduleListView;
	View scheduleEmptyView;
	CreatedMeetingAdapter scheduleAdapter, newConferenceAdapter;
	HashMap<String, Object> selectedConference;

	private ListPopup typeDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.phone_meeting_main_ui);
		MyApplication app = (MyApplication) getApplicationContext();
		listUrl = "https://" + app.serverAddress + "/rest/conference/v1.0?ver=1.0&";
		Intent intent = getIntent();
		authUser = intent.getStringExtra("name");
		authPassword = intent.getStringExtra("password");
		appKey = authKey = intent.getStringExtra("appKey");
		handler = new MeetingHandler(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);

		View.OnClickListener clickListener = new PhoneMeetClickListener(this);
		findViewById(R.id.title_bar_left_btn).setOnClickListener(clickListener);
		findViewById(R.id.ib_meetingOpen).setOnClickListener(clickListener);
		findViewById(R.id.ib_meetingDestroy).setOnClickListener(clickListener);

		createdListView = (ListView) findViewById(R.id.phone_meeting_created_list);
		createdEmptyView = findViewById(R.id.phone_meeting_created_empty);
		createdAdapter = conferenceAdapter = new MeetingListAdapter(this, this);
		createdListView.setAdapter(createdAdapter);
		createdListView.setOnItemClickListener(new PhoneMeetingItemClickListener(this));

		scheduleListView = (ListView) findViewById(R.id.phone_meeting_schedule_list);
		scheduleEmptyView = findViewById(R.id.phone_meeting_schedule_empty);
		scheduleAdapter = newConferenceAdapter = new CreatedMeetingAdapter(this, this);
		scheduleListView.setAdapter(scheduleAdapter);
		scheduleListView.setOnItemClickListener(new PhoneMeetingNewItemClickListener(this));

		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从新建、详情页返回时刷新两个列表
		if (token.length() > 0) {
			handler.sendEmptyMessage(3);
			handler.sendEmptyMessage(4);
		}
	}

	final void showMeetingTypeDialog() {
		if (typeDialog == null) {
			typeDialog = new ListPopup(activity);
			typeDialog.setItemSelectListener(new MeetingTypeSelectListener(this));
		}
		typeDialog.setTitle("选择会议类型");
		typeDialog.setItems(new String[] { "即时会议", "预订会议", "周期会议" }, null);
		typeDialog.show();
	}
}
