/*
 * Lets the user redeem points for an item whose type, id and score arrive as intent extras.
 * onCreate reads the current user and the extras, finds the views, then writes the title and
 * attaches the radio listener. submitExchange sends type_id, type_score and a mobile number,
 * together with the user's id, enterprise id and md5 token, to SysProc.exchange through
 * RequestTask, with FeedbackCallback receiving the result.
 */
package com.brarodex.jttxl.activity.more;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.rpc.client.ApiResponse;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.RequestTask;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.Md5Utils;
import com.brarodex.app.jttxl.util.TimeUtil;

/**
 * 功能：更多 —— 积分兑换
 */
public class ExchangeOptionActivity extends BaseActivity {
	private Button backButton;

	private Button exchangeButton;

	private TextView titleText;

	private RadioGroup typeGroup;

	EditText mobileEdit;

	User currentUser;

	String typeId = "";

	String typeScore = "";

	private String typeName = "";

	String extraInfo = "";

	boolean enabled = true;

	final void submitExchange(String id, String score, String mobile) {

		String timestamp = TimeUtil.getTimestamp();

		User user = UserInfoStore.getUser(context);
		int userId = user.getUserId();
		ApiResponse params = new ApiResponse();
		params.put("ver", Integer.valueOf(1)); // 接口版本
		params.put("timestamp", (Object) timestamp);
		// The token is md5 of the password text with this call's timestamp appended; the timestamp
		// field carries the same value.
		params.put("token",
				(Object) Md5Utils.md5(new StringBuilder(String.valueOf(user.getPwd())).append(timestamp).toString()));
		params.put("user_id", Integer.valueOf(userId));
		params.put("ent_id", (Object) String.valueOf(user.getEntId()));

		params.put("type_id", (Object) id);
		params.put("type_score", (Object) score);
		params.put("mobile", (Object) mobile);

		new RequestTask(this, "SysProc.exchange", new FeedbackCallback(this))
				.setProgressMessage("正在处理,请稍后...").execute(new ApiResponse[] { params });

	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.header_back_btn);
		backButton.setOnClickListener(new ExchangeOptionFinishListener(this));
		exchangeButton = (Button) findViewById(R.id.exchange_option_confirm);
		exchangeButton.setOnClickListener(new ExchangeOptionConfirmListener(this));
		titleText = (TextView) findViewById(R.id.exchange_option_title_text);
		typeGroup = (RadioGroup) findViewById(R.id.exchange_option_type_group);
		mobileEdit = (EditText) findViewById(R.id.exchange_option_mobile_edit);
	}

	/**
	 * 读取传入的兑换参数
	 */
	private void readIntentExtras() {
		// getStringExtra returns null for a missing extra, and that null replaces the empty-string
		// defaults.
		typeName = getIntent().getStringExtra("type");
		typeId = getIntent().getStringExtra("type_id");
		typeScore = getIntent().getStringExtra("type_score");
	}

	/**
	 * 显示页面标题
	 */
	private void showTitle() {
		// Needs initViews first for titleText and typeGroup. With type_score "100" and type "A"
		// the title reads 100积分兑换A. A null part shows as the text null.
		titleText.setText(typeScore + "积分兑换" + typeName);
		typeGroup.setOnCheckedChangeListener(new ExchangeRadioListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_exchange_option);

		currentUser = UserInfoStore.getUser(context);

		readIntentExtras();
		initViews();

		showTitle();

	}
}
