/*
 * Lets the user file a feedback item with a type, a title and content. initViews wires three
 * buttons to listeners that hold this activity and asks for the keyboard on the title field.
 * validateInput returns an error text for the type and title. submitFeedback collects device
 * details and the user's identity into one ApiResponse, and RequestTask sends it to
 * SysProc.writeFeedback, with CreateFeedBackCallback receiving the result.
 */
package com.brarodex.jttxl.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import cn.rpc.client.ApiResponse;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.RequestTask;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.Md5Utils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能： 更多 —— 意见反馈 —— 新增或提交问题 <br/>
 */
public class CreateFeedBackActivity extends BaseActivity {
	private Button submitButton;
	/**
	 * 提交
	 */
	private Button cancelButton;
	/**
	 * Static, so it is shared by all instances and holds whatever the latest initViews assigned.
	 */
	public static InputMethodManager imm;
    /**
     * 问题类型
     */
	Button typeButton;
	 /**
     * 问题标题
     */
	EditText titleEdit;
	 /**
	 * 问题内容
	 */
	EditText contentEdit;
	 /**
	 * 进度条
	 */
	ProgressBar progressBar;
	 /**
	 * 登陆用户名
	 */
	private String userName = "";

	ArrayList<HashMap<String, String>> typeList = new ArrayList<HashMap<String, String>>();

	ListPopup typePicker = null;

	String selectedType = "";

	OnItemSelectListener pickerListener = new CreateFeedBackCategoryListener(
			this);

	CreateFeedBackHandler loader = null;

	/**
	 * Returns "" when input is acceptable, otherwise one message. Type is checked before title, so
	 * type "请选择问题类型" with an empty title yields only 请选择问题类型！. content is not checked.
	 */
	final String validateInput(String type, String title, String content) {
		String message = "";

		if ("".equals(type) || "请选择问题类型".equals(type)) {
			message = "请选择问题类型！";
		} else if ("".equals(title)) {
			message = "请输入标题！";
		}

		return message;
	}

	/**
	 * 提交反馈
	 * @param type 反馈类型
	 * @param title 标题
	 * @param content 内容
	 */
	final void submitFeedback(String type, String title, String content) {
		HashMap<String, String> map = DisplayUtils
				.getDeviceInfo(CreateFeedBackActivity.this);

		// trimOrEmpty is applied to each device field except manufacturer, which is sent as the
		// map returns it.
		String sdk = CommonUtils.trimOrEmpty(map.get("sdk"));
		String release = CommonUtils.trimOrEmpty(map.get("release"));

		String imei = CommonUtils.trimOrEmpty(map.get("deviceId"));
		String imsi = CommonUtils.trimOrEmpty(map.get("simSerialNumber"));
		String model = CommonUtils.trimOrEmpty(map.get("model"));
		String manufacturer = map.get("manufacturer");

		String simOperatorName = CommonUtils.trimOrEmpty(map
				.get("simoperatorname"));
		String networkType = CommonUtils.trimOrEmpty(map.get("networkType"));

		Gson gson = new Gson();

		String timestamp = TimeUtil.getTimestamp();
		String location = "";
		String device = gson.toJson(map);

		User user = UserInfoStore.getUser(context);
		int userId = user.getUserId();

		ApiResponse params = new ApiResponse();
		params.put("ver", Integer.valueOf(1));// 接口版本
		params.put("timestamp", (Object) timestamp);
		// The token is Md5Utils.md5 of the password's String.valueOf text followed directly by
		// this call's timestamp, the same value sent in the timestamp field.
		params.put("token",
				(Object) Md5Utils.md5(new StringBuilder(String.valueOf(user.getPwd()))
						.append(timestamp).toString()));
		params.put("user_id", Integer.valueOf(userId));
		// resolveUserName also stores the name in the userName field.
		params.put("user_name", (Object) resolveUserName());// 用户名称
		params.put("ent_id", (Object) String.valueOf(user.getEntId())); // 企业ID
		params.put("ent_name",
				(Object) CommonUtils.trimOrEmpty(user.getEntName())); // 企业名称
		params.put("sys_type", (Object) "android"); // 系统类型
		params.put("sys_ver", (Object) DisplayUtils.getSystemVersion(context)); // 系统版本号

		params.put("imei", (Object) imei); // 国际移动设备识别码
		params.put("imsi", (Object) imsi);
		params.put("manufacturer", (Object) manufacturer);
		params.put("model", (Object) model);
		params.put("sdk", (Object) sdk);
		params.put("release", (Object) release);
		params.put("simoperatorname", (Object) simOperatorName);
		params.put("net_type", (Object) networkType);
		params.put("location", (Object) location);
		params.put("feedback_info", (Object) content);
		params.put("feedback_type", (Object) type);
		params.put("title", (Object) title);
		
		// The progress text is set before execute, and the response is handled by
		// CreateFeedBackCallback.
		new RequestTask(this, "SysProc.writeFeedback",
				new CreateFeedBackCallback(this))
				.setProgressMessage("正在处理,请稍后...").execute(new ApiResponse[] { params });

	}

	private void initViews() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		submitButton = (Button) findViewById(R.id.header_back_btn);
		typeButton = (Button) findViewById(R.id.feedback_select_type_btn);
		cancelButton = (Button) findViewById(R.id.opinion_cancel_btn);
		progressBar = (ProgressBar) findViewById(R.id.progress_spinner);

		// header_back_btn gets the finish listener, the type button gets the send listener, and
		// opinion_cancel_btn gets the submit listener.
		submitButton.setOnClickListener(new CreateFeedBackFinishListener(this));
		typeButton.setOnClickListener(new CreateFeedBackSendListener(this));
		cancelButton.setOnClickListener(new CreateFeedBackSubmitListener(this));

		titleEdit = (EditText) findViewById(R.id.title_edit);
		contentEdit = (EditText) findViewById(R.id.content_edit);

		imm.showSoftInput(titleEdit, 0);
	}

	/**
	 * 获取当前用户姓名
	 */
	private String resolveUserName() {
		// Uses the mobile number in two cases: when no enterprise card matches it, or when the
		// card's card_name trims to empty. So a card named " " also gives the mobile.
		String mobile = CommonUtils.trimOrEmpty(UserInfoStore.getUser(context)
				.getMobile());

		HashMap<String, String> item = EntCardCache.findEntCardByMobile(
				context, mobile);

		if (item != null) {
			String cardName = CommonUtils.trimOrEmpty(item.get("card_name"));
			if (!"".equals(cardName)) {
				userName = cardName;
			} else {
				userName = mobile;
			}
		} else {
			userName = mobile;
		}

		return userName;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_feedback_create);

		// The handler is created before initViews, so it exists before any button is wired.
		loader = new CreateFeedBackHandler(this);

		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
