/*
 * Lets the user correct the fields of a scanned card held in the "cardItemMap" extra. onCreate
 * sets up the result helper, layout, database helper and image loader, then runs readExtras,
 * initViews and fillForm. initViews hides the group row, and submit sends no group ID. fillForm
 * asks OcrServer for the card image by scan_card_id and passes ScanOcrCallback. submit sends
 * scan_id, scan_card_id, imagePath and the edited fields with crm_is_valid "V", then starts
 * SubmitScanCardTask once validate passes.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.ActivityResultHelper;
import com.brarodex.app.jttxl.util.BitmapCallback;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;

public class EditScanCardActivity extends BaseActivity {
	ActivityResultHelper activityResultHelper;
	private Button backButton;
	private Button saveButton;
	Button groupButton;
	private LinearLayout groupLayout;
	ImageView avatarView;
	private TextView nameLabelView;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText mobile2Edit;
	private EditText workPhoneEdit;
	private EditText workPhone2Edit;
	private EditText comFaxEdit;
	private EditText dutyEdit;
	private EditText companyEdit;
	private EditText emailEdit;
	private EditText comAddrEdit;
	private EditText comWebEdit;
	public ProgressDialog progressDialog;
	public boolean uploading = false;
	/**
	 * Always sent as crm_card_headImage by submit, even when it is still ""; there is no fallback
	 * to a stored image.
	 */
	public String imagePath = "";
	ProgressDialog uploadDialog = null;
	
	private DatabaseHelper databaseHelper = null;
	private ListPopup groupPopup = null;
	String groupId = "";
	private OnItemSelectListener itemSelectListener = new GroupSelectListener2(this);
	private ArrayList<HashMap<String, String>> groupRows = null;
	private String cardType = "";
	/**
	 * Replaced in readExtras by the "cardItemMap" extra; fillForm and submit read it.
	 */
	HashMap<String, String> cardItem = new HashMap<String, String>();
	private HashMap<String, String> updateParams = new HashMap<String, String>();
	private com.ab.a.i imageLoader = null;

	/**
	 * Set on every activity result; this screen has no separate flag for a changed image.
	 */
	boolean imageResultReceived = false;
	private BitmapCallback bitmapCallback = new ScanImageListener(this);
	
	
	private void initViews(){
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(new CloseClickListener(this));
		saveButton = (Button)findViewById(R.id.edit_card_save_button);
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		// The group row and its button are hidden; a listener is still attached, but submit never
		// sends groupId, so the group plays no part in the request.
		groupLayout = (LinearLayout)findViewById(R.id.edit_action_group_name_layout);
		groupLayout.setVisibility(View.GONE);
		groupButton = (Button)findViewById(R.id.edit_action_group_name_right_button);
		groupButton.setOnClickListener(new ActionClickListener(this));
		groupButton.setVisibility(View.GONE);
		
		avatarView = (ImageView)findViewById(R.id.edit_card_avatar);
		nameLabelView = (TextView)findViewById(R.id.edit_card_name_label_text);
		nameEdit = (EditText)findViewById(R.id.edit_card_name_text);
		mobileEdit = (EditText)findViewById(R.id.edit_card_mobile_text);
		mobile2Edit = (EditText)findViewById(R.id.edit_card_mobile2_text);
		workPhoneEdit = (EditText)findViewById(R.id.edit_card_work_phone_text);
		workPhone2Edit = (EditText)findViewById(R.id.edit_card_work_phone2_text);
		comFaxEdit = (EditText)findViewById(R.id.edit_card_com_fax_text);
		dutyEdit = (EditText)findViewById(R.id.edit_card_duty_text);
		companyEdit = (EditText)findViewById(R.id.edit_card_company_text);
		emailEdit = (EditText)findViewById(R.id.edit_card_email_text);
		comAddrEdit = (EditText)findViewById(R.id.edit_card_com_addr_text);
		comWebEdit = (EditText)findViewById(R.id.edit_card_com_web_text);
	}
	
	
	/**
	 * Lists every row of tb_crm_card_group in parallel name and ID arrays. The popup is built
	 * once, and its selections go to GroupSelectListener2.
	 */
	final void showGroupPicker(){
		groupRows = databaseHelper.queryList("select crm_group_id,crm_group_name from tb_crm_card_group", new String[]{});
		Log.e("========", groupRows.size()+"");
		String[] groupNames = new String[groupRows.size()];
		Object[] groupIds = new Object[groupRows.size()];
		if(groupRows!=null&&groupRows.size()>0){
			for(int i=0;i<groupRows.size();i++){
				groupNames[i] = groupRows.get(i).get("crm_group_name").toString();
				groupIds[i] = groupRows.get(i).get("crm_group_id").toString();
			}
			if(groupPopup == null){
				groupPopup = new ListPopup(activity);
				groupPopup.setItemSelectListener(itemSelectListener);
			}
			groupPopup.setTitle("提示");
			groupPopup.setItems(groupNames, null, groupIds);
			groupPopup.show();
		}else{
			MessageDialog.create2(activity)
						 .setTitle("提示")
						 .setMessage("还没有分组！")
						 .setPositiveButton("确定", null)
						 .show();
		}
	}
	
	
	final void submit(){
		updateParams.put("op_type", "E");
		// Both scan IDs are trimmed, and a missing key becomes "".
		updateParams.put("scan_id", CommonUtils.trimOrEmpty(cardItem.get("scan_id")));
		updateParams.put("scan_card_id", CommonUtils.trimOrEmpty(cardItem.get("scan_card_id")));
		updateParams.put("crm_card_headImage", imagePath);
		updateParams.put("crm_card_chn_name", nameEdit.getText().toString());
		updateParams.put("crm_card_company", companyEdit.getText().toString());
		updateParams.put("crm_card_duty", dutyEdit.getText().toString());
		updateParams.put("crm_card_mobile", mobileEdit.getText().toString());
		updateParams.put("crm_card_mobile2", mobile2Edit.getText().toString());
		updateParams.put("crm_card_email", emailEdit.getText().toString());
		updateParams.put("crm_card_workPhone", workPhoneEdit.getText().toString());
		updateParams.put("crm_card_workPhone2", workPhone2Edit.getText().toString());
		updateParams.put("crm_card_com_web", comWebEdit.getText().toString());
		updateParams.put("crm_card_com_fax", comFaxEdit.getText().toString());
		updateParams.put("crm_card_com_addr", comAddrEdit.getText().toString());
		// crm_is_valid is always sent as "V" for this save.
		updateParams.put("crm_is_valid", "V");
		String errorMsg = validate();
		if(!"".equals(errorMsg)){
			MessageDialog.create2(activity)
						.setTitle("标题")
						.setMessage(errorMsg)
						.show();
		}else{
			// updateParams is passed straight to SubmitScanCardTask as its single argument.
			new SubmitScanCardTask(this).execute(updateParams);
		}
	}

	
	/**
	 * 验证录入信息
	 */
	private String validate(){
		// Same rule as the card editor: a leading "86" or "+86" is removed, the number is checked
		// first, and the name is checked only if the number passes.
		String errorMsg = "";
		String name = nameEdit.getText().toString();
		String mobile = mobileEdit.getText().toString();
		boolean flag;
		if (mobile.startsWith("86")) {
			mobile = mobile.substring(2);
		}
		if (mobile.startsWith("+86")) {
			mobile = mobile.substring(3);
		}
		flag = CommonUtils.isMobileNumber(mobile) || CommonUtils.isPhoneNumber(mobile);
		if(!flag){
			errorMsg = "请输入正确号码!";
			return errorMsg;
		}
		if(name.length()==0){
			errorMsg = "姓名不能这空!";
		}
		return errorMsg;
	}
	
	
	
	
	/**
	 * Unlike the card editor, this does no group lookup and does not load the avatar through the
	 * image loader.
	 */
	private void fillForm(){
		//fill values in edit text
		this.nameEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_chn_name")));
		this.mobileEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_mobile")));
		this.mobile2Edit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_mobile2")));
		this.workPhoneEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_workPhone")));
		this.workPhone2Edit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_workPhone2")));
		this.comFaxEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_com_fax")));
		this.dutyEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_duty")));
		this.companyEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_company")));
		this.emailEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_email")));
		this.comAddrEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_com_addr")));
		this.comWebEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_com_web")));
		String scanCardId = CommonUtils.trimOrEmpty(cardItem.get("scan_card_id"));
		// The card image is requested only when scan_card_id is non-empty, and ScanOcrCallback
		// receives the reply.
		if(!"".equals(scanCardId)){
			OcrServer.getServer(getApplication()).getCardImage(scanCardId, new ScanOcrCallback(this));
		}
		avatarView.setOnClickListener(new PhotoSizeClickListener(this));
	}
	
	
	/**
	 * With showProgress true, a cancellable ScanProgressDialog is shown through UiUtils before
	 * PhotoUploadThread2 starts with the same flag.
	 */
	public void uploadImage(boolean showProgress){
		if(showProgress){
			uploadDialog = new ScanProgressDialog(this, this);
			uploadDialog = UiUtils.showProgress(uploadDialog, "图片上传中，请稍侯...");
			uploadDialog.setCancelable(true);
		}
		new PhotoUploadThread2(this, showProgress).start();
	}
	

	/**
	 * Both extras are required: cardItemMap replaces cardItem, and toString is called on the
	 * cardType extra.
	 */
	public void readExtras(){
		Intent intent = getIntent();
		cardItem = (HashMap<String, String>)intent.getSerializableExtra("cardItemMap");
		cardType = intent.getStringExtra("cardType").toString();
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(activityResultHelper != null){
			activityResultHelper.onResult(requestCode, resultCode, data);
 		}
		// Set for every result after the helper has handled it, whatever the requestCode or
		// resultCode.
		imageResultReceived = true;
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if("IMS".equals(DisplayUtils.getDeviceType(this))){
	   		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
	   	}
		// The helper is built with ScanImageListener as its callback and must exist before any
		// result arrives, since onActivityResult skips it while it is null.
		activityResultHelper = new ActivityResultHelper(this, bitmapCallback);
		this.setContentLayout(R.layout.edit_scan_card_layout);
		databaseHelper = new DatabaseHelper(this);
		//头像图片加载器
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.card_default_avatar);
		readExtras();
		initViews();
		fillForm();
	}

}
