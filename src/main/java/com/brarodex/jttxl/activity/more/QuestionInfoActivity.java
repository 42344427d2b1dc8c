/*
 * Shows one feedback question with its replies and lets the user post a reply. onCreate reads the
 * question map from the intent, looks up the views, then fills the header fields and attaches the
 * two reply adapters and the listeners. That order matters because bindEvents reads feedbackInfo
 * and the view fields set by the two earlier steps. Each onResume starts a ReplyListTask, so the
 * replies are fetched again whenever the screen returns to the front. Sending goes through
 * sendReply, which rejects empty input, and then submitReply, which builds a signed request and
 * runs it as a RequestTask with a PostReplyCallback.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.RequestTask;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.Md5Utils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.util.UiUtils;

import cn.rpc.client.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问题详情页
 *
 */
public class QuestionInfoActivity extends BaseActivity {
	public String logTag = "QuestionInfoActivity";
	private Button backButton;
    public ProgressBar loadingView;
    private TextView titleView;
	TextView contentView;
    private TextView userMobileView;
    private TextView createDateView;
	private TextView replyCountView;
	private TextView remarkView;
	TextView nameView;
	private Button sendButton;
	EditText replyInput;
	LinearLayout replyDivider;
	LinearLayout emptyView;
    LinearLayout questionBlock;
    private ListView replyListView;
	private ListView questionReplyList;
	LinearLayout replyHeader;
	ReplyListAdapter managerReplyAdapter;
	QuestionInfoReplyAdapter replyAdapter;
	/**
	 * Static, so it is shared by all instances of this activity and reassigned each time initViews
	 * runs.
	 */
	public static InputMethodManager inputMethodManager;
    private HashMap<String, String> feedbackInfo = new HashMap<String, String>();
	String feedbackId;
	String contentText;

	/**
	 * replyList and managerReplies start empty, while fetchedReplies and replies stay null until
	 * other code assigns them.
	 */
	ArrayList<HashMap<String, String>> replyList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> managerReplies = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> fetchedReplies = null;
	ArrayList<HashMap<String, String>> replies = null;
	String latestReplyInfo;
	String latestReplyDate;
	boolean hasManagerReply;
	boolean isLoading = false;

	private void submitReply(String content) {
		HashMap<String, String> deviceMap = DisplayUtils.getDeviceInfo(QuestionInfoActivity.this);
		String deviceUid = CommonUtils.trimOrEmpty(deviceMap.get("deviceId"));
		String simUid = CommonUtils.trimOrEmpty(deviceMap.get("simSerialNumber"));

		String deviceModel = deviceMap.get("manufacturer");
		String deviceName = CommonUtils.trimOrEmpty(deviceMap.get("model"));
		String sdkVersion = CommonUtils.trimOrEmpty(deviceMap.get("sdk"));
		String systemVersion = CommonUtils.trimOrEmpty(deviceMap.get("release"));

		CommonUtils.trimOrEmpty(deviceMap.get("simoperatorname"));
		CommonUtils.trimOrEmpty(deviceMap.get("networkType"));

		Gson gson = new Gson();
		// One timestamp value goes into both the request and the token, so the two always match.
		String timestamp = TimeUtil.getTimestamp();
		gson.toJson(deviceMap);
		User user = UserInfoStore.getUser(context);

		int userId = user.getUserId();
		ApiResponse apiRequest = new ApiResponse();

		apiRequest.put("ver", Integer.valueOf(1));
		apiRequest.put("timestamp", (Object) timestamp);
		// The token is the MD5 of the user's password string followed by the timestamp; for
		// password p and timestamp t it is md5(p + t).
		apiRequest.put("token", (Object) Md5Utils.md5(user.getPwd() + timestamp));
		apiRequest.put("user_id", Integer.valueOf(userId));
		// ent_id is sent as a String, while ver and user_id are sent as Integer objects.
		apiRequest.put("ent_id", (Object) String.valueOf(user.getEntId()));

		// feedbackId comes from the intent map read in loadIntentData, so this method depends on
		// onCreate having run first.
		apiRequest.put("feedback_id", (Object) feedbackId);
		apiRequest.put("reply_info", (Object) content);

		apiRequest.put("imei", (Object) deviceUid);
		apiRequest.put("imsi", (Object) simUid);
		apiRequest.put("manufacturer", (Object) deviceModel);
		apiRequest.put("model", (Object) deviceName);
		apiRequest.put("sdk", (Object) sdkVersion);
		apiRequest.put("release", (Object) systemVersion);
		apiRequest.put("sys_type", (Object) "android");
		apiRequest.put("sys_ver", (Object) DisplayUtils.getVersionName(context));

		// The remote method name and the callback are fixed. The progress message is set on the
		// task before execute, which receives the single request wrapped in an array.
		RequestTask task = new RequestTask(this, "SysProc.postReply", new PostReplyCallback(this));
		task.setProgressMessage("正在处理,请稍后...").execute(new ApiResponse[] { apiRequest });
	}

	private void loadIntentData() {
		// The launching intent must carry a serializable HashMap under "qInfoMap"; if that extra
		// is absent, feedbackInfo becomes null and the next line throws a NullPointerException.
		feedbackInfo = (HashMap<String, String>)getIntent().getSerializableExtra("qInfoMap");
        feedbackId = feedbackInfo.get("feedback_id");
	}

	private void initViews() {
		// The input method service is looked up by its service-name string "input_method".
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		backButton = (Button) findViewById(R.id.bt_back);
        loadingView = (ProgressBar) findViewById(R.id.wait_progress_bar);
		titleView = (TextView) findViewById(R.id.tv_body);
		contentView = (TextView) findViewById(R.id.tv_content);
        userMobileView = (TextView) findViewById(R.id.tv_usermobile);
        createDateView = (TextView) findViewById(R.id.tv_createdate);
        emptyView = (LinearLayout) findViewById(R.id.extra_layout);
        questionBlock = (LinearLayout) findViewById(R.id.detail_layout);
		// The extra layout starts hidden on every creation.
		emptyView.setVisibility(View.GONE);
		replyCountView = (TextView) findViewById(R.id.tv_feedbackreplycount);
		nameView = (TextView) findViewById(R.id.tv_username);
		remarkView = (TextView) findViewById(R.id.tv_remark);
		replyDivider = (LinearLayout) findViewById(R.id.ll_reply);
		replyListView = (ListView) findViewById(R.id.replys_listview);
		replyHeader = (LinearLayout) findViewById(R.id.ll_reply_question);
		questionReplyList = (ListView) findViewById(R.id.question_reply_listview);
		replyInput = (EditText) findViewById(R.id.et_smsreply);
		sendButton = (Button) findViewById(R.id.bt_sreply);
	}

	private void bindEvents() {
		backButton.setOnClickListener(new QuestionInfoFinishListener(this));
        titleView.setText(feedbackInfo.get("title"));
        String userMobile = feedbackInfo.get("user_mobile");
        // Before it is shown, the mobile number is passed through UiUtils.replaceRange with the
        // bounds 3 and 6 and a six-character mask.
        userMobile = UiUtils.replaceRange(userMobile, 3, 6, "******");
		contentView.setText(feedbackInfo.get("feedback_info"));
        userMobileView.setText(userMobile);

        // create_date is reformatted by TimeUtil.formatDate with the pattern yyyy-MM-dd HH:mm,
        // which gives minute precision and no seconds.
        String createDateText = TimeUtil.formatDate(feedbackInfo.get("create_date"),
                "yyyy-MM-dd HH:mm");
        createDateView.setText(createDateText);

		replyAdapter = new QuestionInfoReplyAdapter(QuestionInfoActivity.this, context);
		questionReplyList.setAdapter(replyAdapter);

		managerReplyAdapter = new ReplyListAdapter(QuestionInfoActivity.this, context);
		replyListView.setAdapter(managerReplyAdapter);

		// sendReply has package access, so classes in this package can invoke it.
		sendButton.setOnClickListener(new QuestionInfoRefreshListener(this));
		contentView.setOnLongClickListener(new QuestionContentLongClickListener(this));
		questionReplyList.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
		replyListView.setOnItemLongClickListener(new ManagerReplyItemLongClickListener(this));
	}

	final void sendReply() {
		// The test below uses the value returned by trimOrEmpty, not the raw text, so only that
		// processed value decides whether the reply is rejected with a dialog or submitted.
		String reply = CommonUtils.trimOrEmpty(replyInput.getText().toString());
		if ("".equals(reply)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(QuestionInfoActivity.this);
			dialog.setTitle("提示").setMessage("回复内容不能为空!");
			dialog.setPositiveButton("确定", new QuestionDialogDismissListener(this));
			dialog.show();
		} else {
			submitReply(reply);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.questioninfo_layout);
        loadIntentData();
		initViews();
		bindEvents();
	}

    @Override
    protected void onResume() {
		// A new ReplyListTask is created on every resume, including the first one after onCreate,
		// so the fetch starts after bindEvents has installed both adapters.
		ReplyListTask task = new ReplyListTask(this);
        task.execute("");
        super.onResume();
    }

}
