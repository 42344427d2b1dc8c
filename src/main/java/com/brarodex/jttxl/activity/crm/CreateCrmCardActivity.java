/*
 * Builds a form screen for entering a CRM card: name, company, duty, two mobiles, email, and a
 * collapsible block of extra phone, fax, web and address fields. onCreate sets the layout, creates
 * the photo picker and database helper, reads the fromFlag extra and binds the views. Clicks then
 * drive everything through onClick. When fromFlag is "V", saving returns the entered fields to the
 * caller as a result. Otherwise it validates the input and hands a single card map to
 * SaveCrmCardTask. The group picker reads groups from the local table tb_crm_card_group, and
 * SelectGroupListener and BitmapLoadListener receive this activity to act on its package-visible
 * fields.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.a.jttxl.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarodex.a.jttxl.R.id;
import com.brarodex.a.jttxl.R.layout;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.util.ActivityResultHelper;
import com.brarodex.app.jttxl.util.BitmapCallback;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateCrmCardActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	/**
	 * 保存联系人按钮
	 */
	private Button saveButton;
	/**
	 * 选择分组按钮
	 */
	Button groupButton;
	/**
	 * 划出更多按钮
	 */
	private Button moreButton;

	/**
	 * 头像栏头像图片
	 */
	ImageView headImage;
	/**
	 * 头像栏中姓名输入框
	 */
	private EditText nameEdit;
	/**
	 * 工作信息栏中公司输入框
	 */
	private EditText companyEdit;
	/**
	 * 工作信息栏中职务输入框
	 */
	private EditText dutyEdit;
	/**
	 * 联系信息栏中手机号码输入框
	 */
	private EditText mobileEdit;
	/**
	 * 联系信息栏中手机号码2输入框
	 */
	private EditText mobile2Edit;
	/**
	 * 联系信息栏中邮箱输入框
	 */
	private EditText emailEdit;

	/**
	 * 所有扩展信息项Container
	 */
	private LinearLayout extraFieldsLayout;
	/**
	 * 扩展联系信息栏中办公电话输入框
	 */
	private EditText workPhoneEdit;
	/**
	 * 扩展联系信息栏中办公电话2输入框
	 */
	private EditText workPhone2Edit;
	/**
	 * 扩展联系信息栏中传真输入框
	 */
	private EditText faxEdit;
	/**
	 * 扩展公司信息栏中网址输入框
	 */
	private EditText webEdit;
	/**
	 * 扩展公司信息栏中地址输入框
	 */
	private EditText addressEdit;

	ProgressDialog progressDialog = null;

	/**
	 * Copied into the saved card as crm_card_headImage. It starts empty, so a card saved without
	 * picking a photo sends an empty string.
	 */
	private String headImageUrl = "";

	private DatabaseHelper dbHelper = null;

	private ListPopup groupDialog = null;

	/**
	 * Read only in the fromFlag "V" branch, where it is forwarded as crm_group_id. It is
	 * package-visible, so the group select listener can reach it.
	 */
	String groupId = "";

	private ArrayList<HashMap<String, String>> groups = null;

	/**
	 * Decides what the save button does: "V" returns the form data to the caller, and any other
	 * value (including null) saves the card.
	 */
	private String fromFlag = "";

	private OnItemSelectListener groupSelectListener = new SelectGroupListener(
			this);

	private void readFromFlag() {
		// getStringExtra yields null when the extra is absent. That is handled because the
		// comparison in onClick is written as "V".equals(fromFlag).
		fromFlag = getIntent().getStringExtra("fromFlag");
	}

	/**
	 * 初始化所有页面控件
	 */
	private void bindViews() {
		backButton = (Button) findViewById(id.backButton);
		backButton.setOnClickListener(this);
		saveButton = (Button) findViewById(id.saveButton);
		saveButton.setOnClickListener(this);

		groupButton = (Button) findViewById(id.groupButton);
		groupButton.setOnClickListener(this);
		moreButton = (Button) findViewById(id.moreButton);
		moreButton.setOnClickListener(this);

		headImage = (ImageView) findViewById(id.headImage);
		headImage.setOnClickListener(this);
		nameEdit = (EditText) findViewById(id.nameEdit);
		companyEdit = (EditText) findViewById(id.companyEdit);
		dutyEdit = (EditText) findViewById(id.dutyEdit);
		mobileEdit = (EditText) findViewById(id.mobileEdit);
		mobile2Edit = (EditText) findViewById(id.mobile2Edit);
		emailEdit = (EditText) findViewById(id.emailEdit);

		extraFieldsLayout = (LinearLayout) findViewById(id.extraFieldsLayout);
		workPhoneEdit = (EditText) findViewById(id.workPhoneEdit);
		workPhone2Edit = (EditText) findViewById(id.workPhone2Edit);
		faxEdit = (EditText) findViewById(id.faxEdit);
		webEdit = (EditText) findViewById(id.webEdit);
		addressEdit = (EditText) findViewById(id.addressEdit);
	}

	/**
	 * Loads every group row and builds two parallel arrays, display names and ids, where index i
	 * in both refers to the same row. These are passed to the popup so that a selection can map
	 * back to an id.
	 */
	private void showGroupPicker() {

		String sql = "select crm_group_id,crm_group_name from tb_crm_card_group";
		groups = this.dbHelper.queryList(sql, new String[0]);
		Log.e("========", groups.size() + "");
		String[] groupItems = new String[groups.size()];
		Object[] groupIds = new Object[groups.size()];
		if (groups != null && groups.size() > 0) {
			for (int i = 0; i < groups.size(); i++) {
				groupItems[i] = groups.get(i).get("crm_group_name").toString();
				groupIds[i] = groups.get(i).get("crm_group_id").toString();
			}

			// The popup is created and given its listener only once, then reused. The title and
			// items are reset on every call, so groups added since the last opening appear.
			if (groupDialog == null) {
				groupDialog = new ListPopup(activity);
				groupDialog.setItemSelectListener(groupSelectListener);
			}
			groupDialog.setTitle("提示");
			groupDialog.setItems(groupItems, null, groupIds);
			groupDialog.show();
		} else {
			MessageDialog.create2(activity).setTitle("提示").setMessage("还没有分组！")
					.setPositiveButton("确定", null).show();
		}
	}

	/** 头像图片获取处理工具 */
	private ActivityResultHelper photoPicker;

	/**
	 * 图片加载成功之后执行的操作
	 */
	private BitmapCallback photoPickListener = new BitmapLoadListener(this);

	/**
	 * 选择头像图片
	 */
	private void pickHeadImage() {
		// Converts a target of 80 dp into pixels; for example, a density of 2.0 gives 160 px for
		// both width and height.
		photoPicker.outputWidth = (int) (80 * DisplayUtils.getDensity(this)); // 目标图片宽度
		photoPicker.outputHeight = (int) (80 * DisplayUtils.getDensity(this)); // 目标图片高度
		// A 1:1 aspect ratio keeps the picked head image square, matching the equal output width
		// and height.
		photoPicker.aspectX = 1;
		photoPicker.aspectY = 1;
		photoPicker.start();
	}

	/**
	 * 保存联系人到CRM中
	 */
	private void saveCard() {
		// op_type "A" with an empty crm_card_id marks a new card. Every field is read as text, so
		// an untouched field is stored as "".
		HashMap<String, String> card = new HashMap<String, String>();
		card.put("op_type", "A");
		card.put("crm_card_id", "");
		card.put("crm_card_headImage", headImageUrl);
		card.put("crm_card_chn_name", nameEdit.getText().toString());
		card.put("crm_card_company", companyEdit.getText().toString());
		card.put("crm_card_duty", dutyEdit.getText().toString());
		card.put("crm_card_mobile", mobileEdit.getText().toString());
		card.put("crm_card_mobile2", mobile2Edit.getText().toString());
		card.put("crm_card_email", emailEdit.getText().toString());
		card.put("crm_card_workPhone", workPhoneEdit.getText().toString());
		card.put("crm_card_workPhone2", workPhone2Edit.getText().toString());
		card.put("crm_card_com_web", webEdit.getText().toString());
		card.put("crm_card_com_fax", faxEdit.getText().toString());
		card.put("crm_card_com_addr", addressEdit.getText().toString());

		// Validation runs only after the map is built. On failure a dialog shows the message and
		// no task is started.
		String errorMsg = this.validateInput();
		if (!"".equals(errorMsg)) {
			MessageDialog.create2(activity).setTitle("标题").setMessage(errorMsg).show();
			return;
		}
		SaveCrmCardTask task = new SaveCrmCardTask(this);
		// The task receives a one-element array holding this card.
		task.execute(new HashMap[] { card });
	}

	/**
	 * Returns "" when the input is acceptable, otherwise the first error found. The mobile number
	 * is checked before the name, so a form with both fields wrong reports only the mobile error.
	 */
	private String validateInput() {
		String errorMsg = "";
		String name = nameEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();

		boolean isMobile = CommonUtils.isMobileNumber(mobile);
		if (!isMobile) {
			errorMsg = "请输入正确手机号码!";
			return errorMsg;
		}
		if (name.length() == 0) {
			errorMsg = "姓名不能这空!";
			return errorMsg;
		}

		return errorMsg;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		if (photoPicker != null) {
			// The helper gets every activity result first, so it can pick out the requests it
			// started for the head photo.
			photoPicker.onResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case id.backButton:
			this.finish();
			break;
		case id.saveButton:
			// In this branch the form is not validated and nothing is saved. The fields, plus the
			// selected group id, go back to the caller under "cardMap" with result code 2, and
			// this screen closes.
			if ("V".equals(fromFlag)) {
				Intent intent = new Intent(this,CrmCreateVisitRecordActivity.class);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("crm_card_id", "");
				map.put("crm_card_chn_name", nameEdit.getText().toString());
				map.put("crm_card_company", companyEdit.getText().toString());
				map.put("crm_card_duty", dutyEdit.getText().toString());
				map.put("crm_card_mobile", mobileEdit.getText().toString());
				map.put("crm_card_mobile2", mobile2Edit.getText().toString());
				map.put("crm_card_workPhone", workPhoneEdit.getText()
						.toString());
				map.put("crm_card_workPhone2", workPhone2Edit.getText()
						.toString());
				map.put("crm_card_email", emailEdit.getText().toString());
				map.put("crm_card_com_fax", faxEdit.getText().toString());
				map.put("crm_card_com_web", webEdit.getText().toString());
				map.put("crm_card_com_addr", addressEdit.getText().toString());
				map.put("crm_group_id", groupId);
				intent.putExtra("cardMap", map);
				setResult(2, intent);
				this.finish();
			} else {
				saveCard();
			}
			break;
		case id.groupButton:
			showGroupPicker();
			break;
		case id.headImage:
			pickHeadImage();
			break;
		case id.moreButton:
			// Toggles the extra-fields block and swaps the button label between its "add more" and
			// "hide more" texts.
			if (extraFieldsLayout.getVisibility() == View.VISIBLE) {
				extraFieldsLayout.setVisibility(View.GONE);
				moreButton.setText("+添加更多项");
			} else {
				extraFieldsLayout.setVisibility(View.VISIBLE);
				moreButton.setText("-隐藏更多项");
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, because findViewById returns views only from
		// the current content.
		setContentLayout(layout.crm_create_card_content);
		// The picker is created here, before any click can reach pickHeadImage, which uses it
		// without a null check.
		photoPicker = new ActivityResultHelper(this, photoPickListener);
		this.dbHelper = new DatabaseHelper(this);
		readFromFlag();
		bindViews();

	}
}
