/*
 * Edits an existing CRM card that arrives as the "cardItemMap" Intent extra. onCreate builds the
 * result helper, database helper and image loader, then readExtras, initViews and fillForm fill
 * the form from cardItem and resolve its group name through CrmCardCache. showGroupPicker lists
 * the rows of tb_crm_card_group, and the chosen group's ID is kept in groupId. onActivityResult
 * passes results to ActivityResultHelper and sets headImageChanged, which makes submit send
 * imagePath instead of the stored head image. submit gathers every field into updateParams, runs
 * validate, and either shows the error or starts SubmitCardTask.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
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

public class EditCrmCardActivity extends BaseActivity {
	/**
	 * Created in onCreate with bitmapCallback; onActivityResult hands it every result.
	 */
	ActivityResultHelper activityResultHelper;
	private Button backButton;
	private Button saveButton;
	Button groupButton;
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
	 * Sent as crm_card_headImage only while headImageChanged is true.
	 */
	public String imagePath = "";
	ProgressDialog uploadDialog = null;
	
	private DatabaseHelper databaseHelper = null;
	private ListPopup groupPopup = null;
	/**
	 * Set in fillForm to the card's crm_group_id only when that ID resolves to a cached group
	 * name, otherwise left empty; submit sends it as crm_group_id.
	 */
	String groupId = "";
	private OnItemSelectListener itemSelectListener = new GroupSelectListener(this);
	private ArrayList<HashMap<String, String>> groupRows = null;
	private String cardType = "";
	private HashMap<String, String> cardItem = new HashMap<String, String>();
	/**
	 * Reused across submits; each call writes the same full set of keys, so no value from an
	 * earlier attempt survives.
	 */
	private HashMap<String, String> updateParams = new HashMap<String, String>();
	private com.ab.a.i imageLoader = null;
	/**
	 * fillForm clears it when the card has a stored image; onActivityResult sets it on every
	 * result.
	 */
	boolean headImageChanged = false;
	boolean imageResultReceived = false;
	private BitmapCallback bitmapCallback = new BitmapLoadCallback(this);
	
	
	/**
	 * Returns crm_group_name from the first cached row for the ID, or "" when the cache returns no
	 * rows; fillForm treats "" as no group.
	 */
	private String groupNameOf(String groupId){
		ArrayList<HashMap<String, String>> rows = CrmCardCache.loadGroupById(context, groupId);
		String groupName = "";
		if(rows!=null&&rows.size()>0){
			HashMap<String, String> row = rows.get(0);
			groupName = row.get("crm_group_name");
		}
		return groupName;
	}
	
	
	
	
	private void initViews(){
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(new EditCardBackListener(this));
		saveButton = (Button)findViewById(R.id.edit_card_save_button);
		saveButton.setOnClickListener(new EditModeClickListener(this));
		groupButton = (Button)findViewById(R.id.edit_action_group_name_right_button);
		groupButton.setOnClickListener(new ScanClickListener(this));
		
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
	 * Reloads all groups on every call. Names and IDs go into parallel arrays, so index i in both
	 * refers to the same row. The popup is created once and reused, and its listener is attached
	 * only when it is created.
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
		// op_type "E" marks the request as an edit of the card named by crm_card_id.
		updateParams.put("op_type", "E");
		updateParams.put("crm_card_id", cardItem.get("crm_card_id"));
		// If an activity result has arrived, the new imagePath is sent; otherwise the card's
		// existing crm_card_headImage value is sent back unchanged.
		if(headImageChanged){
			updateParams.put("crm_card_headImage", imagePath);
		}else{
			updateParams.put("crm_card_headImage", cardItem.get("crm_card_headImage"));
		}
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
		updateParams.put("crm_group_id", groupId);
		
		// Parameters are filled before validation, so a rejected attempt leaves them in
		// updateParams until the next submit overwrites them.
		String errorMsg = validate();
		if(!"".equals(errorMsg)){
			MessageDialog.create2(activity)
						.setTitle("标题")
						.setMessage(errorMsg)
						.show();
		}else{
			// SubmitCardTask gets updateParams as its only argument.
			new SubmitCardTask(this).execute(new HashMap[] { updateParams });
		}
	}

	
	/**
	 * 验证录入信息
	 */
	private String validate(){
		// Returns "" when valid, otherwise one message; the number is checked before the name, so
		// a bad number hides an empty name. Example: "+86X" does not start with "86", loses "+86"
		// in the second check, and "X" is the value tested.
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
		// The number passes if it matches either the mobile or the landline rule in CommonUtils.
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
	 * Must run after readExtras and initViews, since it reads cardItem and writes to the bound
	 * views.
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
		// The group button shows the resolved name, or a "choose group" prompt when none resolves,
		// and groupId follows the same outcome.
		String groupIdStr = CommonUtils.trimOrEmpty(cardItem.get("crm_group_id"));
		String groupName = groupNameOf(groupIdStr);
		if("".equals(groupName)){
			groupButton.setText("选择群组名称");
			groupId = "";
		}else{
			groupButton.setText(groupName);
			groupId = groupIdStr;
		}
		this.companyEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_company")));
		this.emailEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_email")));
		this.comAddrEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_com_addr")));
		this.comWebEdit.setText(CommonUtils.trimOrEmpty(cardItem.get("crm_card_com_web")));
		// cardItem must contain crm_card_headImage, because toString is called on it directly.
		String headImg = CommonUtils.trimOrEmpty(cardItem.get("crm_card_headImage").toString());
		if(headImg != null&&headImg.length() > 0){
			headImageChanged = false;
			imageResultReceived = false;
			// Math.min keeps substring in range for values shorter than four characters; an "http"
			// prefix means a full URL, and anything else is joined onto the upload path.
			if("http".equals(headImg.substring(0, Math.min(4, headImg.length())))){
				imageLoader.a(avatarView, headImg);
			}else{
				imageLoader.a(avatarView, Endpoints.joinUploadPath(headImg));
			}
		}else{
			// A card with no stored image shows the add-photo placeholder.
			avatarView.setImageResource(R.drawable.add_user_photo_normal);
		}
		avatarView.setOnClickListener(new RotateClickListener(this));
	}
	
	
	/**
	 * With showProgress true, a cancellable progress dialog is built and shown through UiUtils
	 * before the upload thread starts; the thread receives the same flag. uploadDialog ends up
	 * holding whatever UiUtils.showProgress returns.
	 */
	public void uploadImage(boolean showProgress){
		if(showProgress){
			uploadDialog = new KeyAwareProgressDialog(this, this);
			uploadDialog = UiUtils.showProgress(uploadDialog, "图片上传中，请稍侯...");
			uploadDialog.setCancelable(true);
		}
		new PhotoUploadThread(this, showProgress).start();
	}
	

	/**
	 * Both extras are required: cardItemMap becomes cardItem, and toString is called on the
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
		// Both flags are set for every result whatever the requestCode or resultCode, and only
		// after the helper has handled it.
		headImageChanged = true;
		imageResultReceived = true;
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the "IMS" device type is locked to landscape.
		if("IMS".equals(DisplayUtils.getDeviceType(this))){
	   		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
	   	}
		
		// The helper is created before any result can arrive, because onActivityResult skips it
		// while it is null.
		activityResultHelper = new ActivityResultHelper(this, bitmapCallback);
		databaseHelper = new DatabaseHelper(this);
		this.setContentLayout(R.layout.edit_scan_card_layout);
		//头像图片加载器
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(400);
		imageLoader.e(400);
		imageLoader.f(1);
		imageLoader.c(R.drawable.card_default_avatar);
		readExtras();
		initViews();
		fillForm();
	}

}
