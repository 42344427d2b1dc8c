/*
 * Edits an existing visit record handed over in the starting intent: onCreate loads the record
 * map, binds the views, then fills them, so fillViews depends on both earlier steps. Date and time
 * fields open pickers seeded from one calendar taken at creation; scene thumbnails and the add
 * button open a square image picker; the target button opens a contact selector whose result fills
 * the hidden id field and the button text. Saving is a chain: a custom-photo upload when a face is
 * set, else a scene-photo upload when scenes exist, else saveVisitRecord builds one parameter map
 * for the submit task.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.sms.SelectByGroupTxlActivity;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.ActivityResultHelper;
import com.brarodex.app.jttxl.util.BitmapCallback;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 拜访记录编辑
 */
public class EditVisitRecordActivity extends BaseActivity implements OnClickListener {
	
	String logTag = "EditVisitRecordActivity";
	public ProgressDialog loadingDialog=null;//交互对话框
	public String lastError = "";
	
	//基本控件
	private Button btnBack;
	Button btnSave;
	ImageView ivCustomFace;
	TextView tvCardId;
	private TextView tvTitle;
	private TextView tvCustomName,tvCustomMobile,tvCustomCompany,tvCustomDuty;
	private RadioGroup visitTypeGroup;
	RadioButton rbVisitTypeOne;
	RadioButton rbVisitTypeTwo;
	private Button btnSelectTarget;
	private TextView tvTargetIds;
	private EditText etPurpose;
	TextView tvStartDate,tvEndDate,tvStartTime,tvEndTime;
	private EditText etRemark;
	LinearLayout sceneLayout;
	private Button btnAddScene;
	ImageView ivScene1,ivScene2,ivScene3;
	private DatePickerDialog dateDialog;
	private TimePickerDialog timeDialog;
	private Calendar calendar;
	private ActivityResultHelper imagePicker;
	public ProgressBar progressBar;
	public ProgressDialog progressDialog;
	
	//成员变量
	String visitType = "0";//拜访方式
	/**
	 * When still empty at save time, the record's original visit_scene value is sent instead, so
	 * untouched scenes are kept.
	 */
	String selectedScenes = "";//选择的场景
	/**
	 * Decides the first step of saving: true sends the save through the custom-photo upload task
	 * before anything else.
	 */
	private boolean customFaceSet = false;
	String pendingImage="";
	private HashMap<String,String> recordItemMap = new  HashMap<String,String>();
	private HashMap<String,String> extraInfoMap = new  HashMap<String,String>();
	private com.ab.a.i imageLoader = null;
	/**
	 * Number of scene photos; a value above zero makes saving start the scene upload task, which
	 * receives this count as a string.
	 */
	int sceneCount = 0;
	private boolean isSubmitting = false;
	/**
	 * Records which slot started the image picker: 1 to 3 for the tapped thumbnail, -1 for the add
	 * button.
	 */
	int scenePickTarget = 1;
	
	DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this); 
	DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(this); 
	TimePickerDialog.OnTimeSetListener startTimeListener = new StartTimeSetListener2(this); 
	TimePickerDialog.OnTimeSetListener endTimeListener = new EndTimeSetListener2(this); 
	
	/**
	 * 根据卡用户编号获取卡名称（无名称时取手机号），多个以逗号分隔
	 */
	private String joinCardNames(String cardIdNos){
		String result = "";
		String arr1[] = cardIdNos.split(",");
		
		HashMap<String,String> cardMap = new HashMap<String,String>();
		ArrayList<HashMap<String,String>> cards = new ArrayList<HashMap<String,String>>();
		ArrayList<HashMap<String,String>> cards2 = new ArrayList<HashMap<String,String>>();
		
		for(String id1 : arr1){
			cards = EntCardCache.loadCardsByUserId(context, id1);
			if(cards!=null && cards.size()>0){
				String trueName = CommonUtils.trimOrEmpty(cards.get(0).get("card_name"));
				if("".equals(trueName)){
					// A card with a blank name falls back to its mobile number so the entry is
					// never empty.
					trueName = CommonUtils.trimOrEmpty(cards.get(0).get("mobile"));
				}
				result = result + trueName + ",";
			}
		}
		
		if(!"".equals(result)){
			result = result.substring(0,result.length()-1);
		}	
		return  result;
	}
	
	/**从意图中获取拜访记录Map*/
	private void loadRecordFromIntent(){
		// Replaces the empty map created with the field, so the intent must carry this extra
		// before fillViews reads from it.
		this.recordItemMap = (HashMap<String,String>)this.getIntent().getSerializableExtra("recordItemMap");
	}
	
	/**绑定控件Id*/
	@SuppressWarnings("deprecation")
	private void bindViews(){
		progressBar = (ProgressBar)findViewById(R.id.progressHorizontal);
		btnBack = (Button)findViewById(R.id.btnBack);btnBack.setOnClickListener(this);
		btnSave = (Button)findViewById(R.id.btnSave);btnSave.setOnClickListener(this);
		
		tvTargetIds = (TextView)findViewById(R.id.tvTargetId);
		btnSelectTarget = (Button)findViewById(R.id.btnSelectTarget);btnSelectTarget.setOnClickListener(this);
		
		ivCustomFace = (ImageView)findViewById(R.id.ivCustomFace);
		tvCardId = (TextView)findViewById(R.id.tvCardId);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvCustomName = (TextView)findViewById(R.id.tvCustomName);
		tvCustomMobile = (TextView)findViewById(R.id.tvCustomMobile);
		tvCustomCompany = (TextView)findViewById(R.id.tvCustomCompany);
		tvCustomDuty = (TextView)findViewById(R.id.tvCustomDuty);

		etPurpose = (EditText)findViewById(R.id.etPurpose);
		tvStartDate = (TextView)findViewById(R.id.tvStartDate);tvStartDate.setOnClickListener(this);
		tvEndDate = (TextView)findViewById(R.id.tvEndDate);tvEndDate.setOnClickListener(this);
		tvStartTime = (TextView)findViewById(R.id.tvStartTime);tvStartTime.setOnClickListener(this);
		tvEndTime = (TextView)findViewById(R.id.tvEndTime);tvEndTime.setOnClickListener(this);
		etRemark = (EditText)findViewById(R.id.etRemark);
		
		sceneLayout = (LinearLayout)findViewById(R.id.sceneLayout);
		ivScene1 = (ImageView)findViewById(R.id.ivScene1);ivScene1.setOnClickListener(this);
		ivScene2 = (ImageView)findViewById(R.id.ivScene2);ivScene2.setOnClickListener(this);
		ivScene3 = (ImageView)findViewById(R.id.ivScene3);ivScene3.setOnClickListener(this);
		btnAddScene = (Button)findViewById(R.id.btnAddScene);btnAddScene.setOnClickListener(this);
		
		visitTypeGroup = (RadioGroup)findViewById(R.id.visitTypeGroup);
		// The check-change listener is attached before fillViews checks a radio button, so loading
		// a record also fires it.
		visitTypeGroup.setOnCheckedChangeListener(new VisitTypeCheckListener2(this));
		rbVisitTypeOne = (RadioButton)findViewById(R.id.rbVisitTypeOne);
		rbVisitTypeTwo = (RadioButton)findViewById(R.id.rbVisitTypeTwo);
	}
	
	/**加载数据项*/
	private void fillViews(){

		// A value starting with "http" is loaded as given; any other non-empty value is treated as
		// a path joined onto the upload endpoint.
		String customFace = CommonUtils.trimOrEmpty(recordItemMap.get("visit_custom_face"));
		if(!"".equals(customFace)){
			customFaceSet = true;
			if("http".equals(customFace.substring(0,4))){
				this.imageLoader.a(ivCustomFace, customFace);

			}else{
				this.imageLoader.a(ivCustomFace,Endpoints.joinUploadPath(customFace));

			}
		}else{
			customFaceSet = false;
			ivCustomFace.setImageResource(R.drawable.no_face);
		}
		// Attached whether or not a face was set, so the no_face placeholder is clickable too.
		ivCustomFace.setOnClickListener(new CardLookupClickListener(this));
		
		//目标列表
		String cardUserId = CommonUtils.trimOrEmpty(recordItemMap.get("cc_user_card_id"));
		String targetNames = joinCardNames(CommonUtils.trimOrEmpty(cardUserId));
		
		if("".equals(cardUserId)){
			btnSelectTarget.setHint("选择抄送对象");
		}else{
			btnSelectTarget.setText(targetNames);
		}
		tvTargetIds.setText(cardUserId);
		
		//拜访方式
		if("0".equals(CommonUtils.trimOrEmpty(recordItemMap.get("visit_type")))){
			this.visitType="0";
			rbVisitTypeOne.setChecked(true);
		}else{
			this.visitType="1";
			rbVisitTypeTwo.setChecked(true);
		}
		//被拜访人
		tvCardId.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_card_id")));
		tvCustomName.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_custom_name")));
		tvCustomMobile.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_custom_mobile")));
		tvCustomCompany.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_custom_company")));
		tvCustomDuty.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_custom_duty")));
		String startTime = CommonUtils.trimOrEmpty(recordItemMap.get("visit_start_time"));
		String endTime = CommonUtils.trimOrEmpty(recordItemMap.get("visit_end_time"));
		
		// A stored time is split at its first space into a date part and a time part; a value with
		// no space gets one appended, so it all becomes the date and the time text is empty.
		if("".equals(startTime)){
			tvStartDate.setText("");
			tvStartTime.setText("");
		}else{
			if(startTime.indexOf(" ")<0){
				startTime = startTime + " ";
			}
			tvStartDate.setText(startTime.substring(0,startTime.indexOf(" ")));
			tvStartTime.setText(startTime.substring(startTime.indexOf(" ")+1,startTime.length()));
		}
		if("".equals(endTime)){
			tvEndDate.setText("");
			tvEndTime.setText("");
		}else{
			if(endTime.indexOf(" ")<0){
				endTime = endTime + " ";
			}
			tvEndDate.setText(endTime.substring(0,endTime.indexOf(" ")));
			tvEndTime.setText(endTime.substring(endTime.indexOf(" ")+1,endTime.length()));
		}
	
		etPurpose.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_purpose")));
	    etRemark.setText(CommonUtils.trimOrEmpty(recordItemMap.get("visit_remark")));
	    
	    String scenes = CommonUtils.trimOrEmpty(recordItemMap.get("visit_scene"));
	    // The scene value is a comma list of upload paths; only the first three are shown and
	    // three or more hide the add button, so "a,b" shows two thumbnails with the button still
	    // visible.
	    if("".equals(scenes)){
	    	sceneLayout.setVisibility(View.GONE);
	    }else{
	    	String[] scenesArr = scenes.split(",");
	    	if(scenesArr.length>=3){
	    		btnAddScene.setVisibility(View.GONE);
	    	}
	    	
	    	// A value such as "," splits to an empty array because trailing empty strings are
	    	// dropped, which lands in the else branch and hides the layout.
	    	if(scenesArr.length>0){
	    		sceneCount = scenesArr.length ;
	    		
	    		sceneLayout.setVisibility(View.VISIBLE);
		    	if(scenesArr.length==1){
		    		ivScene1.setVisibility(View.VISIBLE);
		    		this.imageLoader.a(ivScene1,Endpoints.joinUploadPath(scenesArr[0]));
		    	}
		    	else if(scenesArr.length==2){
		    		ivScene1.setVisibility(View.VISIBLE);
		    		ivScene2.setVisibility(View.VISIBLE);
		    		this.imageLoader.a(ivScene1,Endpoints.joinUploadPath(scenesArr[0]));
		    		this.imageLoader.a(ivScene2,Endpoints.joinUploadPath(scenesArr[1]));
		    	}else{
		    		ivScene1.setVisibility(View.VISIBLE);
		    		ivScene2.setVisibility(View.VISIBLE);
		    		ivScene3.setVisibility(View.VISIBLE);

		    		this.imageLoader.a(ivScene1,Endpoints.joinUploadPath(scenesArr[0]));
		    		this.imageLoader.a(ivScene2,Endpoints.joinUploadPath(scenesArr[1]));
		    		this.imageLoader.a(ivScene3,Endpoints.joinUploadPath(scenesArr[2]));
		    	}
	    	}else{
	    		sceneLayout.setVisibility(View.GONE);
	    	}
	    }
	}
	
	/**有拜访现场照片时先上传照片，否则直接保存*/
	public void uploadScenesAndSave(){
		//上传图片
		if(sceneCount>0){
			new VisitPhotoUploadTask(this).execute(new String[]{""+sceneCount});
		}else{
			saveVisitRecord();
		}
	}
	
	/**保存拜访记录*/
	public void saveVisitRecord(){
		final HashMap<String, String> paraMap = new HashMap<String, String>();
        // Both visit_card_id and crm_card_id carry the same stored card id, and the face and
        // source come from the original record rather than from the views.
        paraMap.put("op_type", "E");
        paraMap.put("visit_type", this.visitType);
        paraMap.put("visit_id", CommonUtils.trimOrEmpty(this.recordItemMap.get("visit_id")));
        paraMap.put("visit_card_id", CommonUtils.trimOrEmpty(this.recordItemMap.get("visit_card_id")));
        paraMap.put("crm_card_id", CommonUtils.trimOrEmpty(this.recordItemMap.get("visit_card_id")));
        paraMap.put("crm_card_chn_name", this.tvCustomName.getText().toString());
        paraMap.put("crm_card_mobile", this.tvCustomMobile.getText().toString());
        paraMap.put("crm_card_company", this.tvCustomCompany.getText().toString());
        paraMap.put("crm_card_duty",this.tvCustomDuty.getText().toString());

        // Date and time text are joined with one space, so two empty fields send a single space
        // rather than an empty string.
        paraMap.put("visit_start_time", this.tvStartDate.getText().toString()+" "+this.tvStartTime.getText().toString());
        paraMap.put("visit_end_time", this.tvEndDate.getText().toString()+" "+this.tvEndTime.getText().toString());
        
        if("".equals(this.selectedScenes)){
        	paraMap.put("visit_scene", CommonUtils.trimOrEmpty(this.recordItemMap.get("visit_scene")));//拜访场景,多个以逗号分隔
        }else{
        	paraMap.put("visit_scene", this.selectedScenes);//拜访场景,多个以逗号分隔
        }
        paraMap.put("cc_user_card_id", this.tvTargetIds.getText().toString());
        paraMap.put("visit_purpose", this.etPurpose.getText().toString());
        paraMap.put("visit_remark", this.etRemark.getText().toString());
        
        paraMap.put("visit_custom_face", CommonUtils.trimOrEmpty(this.recordItemMap.get("visit_custom_face")));
        paraMap.put("visit_source", CommonUtils.trimOrEmpty(this.recordItemMap.get("visit_source")));
   
        new SubmitVisitRecordTask(this).execute(new HashMap[] { paraMap });
        
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Every result goes to the image helper first, so picker results are handled there before
		// the request-code check below.
		if(imagePicker !=null)
			imagePicker.onResult(requestCode,resultCode, data);
		
		// Only request code 5 with result code 6 is handled here, matching the code passed to
		// startActivityForResult for the target selector.
		if(requestCode==5 && resultCode==6){//选择抄送对象
			Bundle extra = data.getExtras();
			if(extra!=null){
				ArrayList<HashMap<String,String>> lxrs = (ArrayList<HashMap<String,String>>)extra.get("grouplxr");
				String trueName ="";
				String mobile ="";
				String cardUserNames = "";
				String cardUserIds = "";
				String cardId ="";
				String cardUserId2 = "";
				if(lxrs!=null && lxrs.size()>0){
					for(HashMap<String,String> lxr:lxrs){
						trueName = lxr.get("display_name").toString();
						cardId = lxr.get("card_id");
						mobile = lxr.get("number");
						
						// Each contact is matched to an enterprise user by its number; an
						// unmatched one adds an empty id, so contacts A (user u1) and B
						// (unmatched) give ids "u1,," and names "A,B".
						HashMap<String,String> cardMap = EntCardCache.findEntUserByMobile(context, mobile);
						if(cardMap!=null){
							cardUserId2 = CommonUtils.trimOrEmpty(cardMap.get("user_id"));
						}else{
							cardUserId2 = "";
						}

						cardUserNames = cardUserNames + trueName + ",";
						cardUserIds = cardUserIds + cardUserId2 + ",";
						
					}
				}
					
				// Unlike the name text, the id list keeps its trailing comma.
				tvTargetIds.setText(cardUserIds);
				btnSelectTarget.setText(cardUserNames.length()>0 ? cardUserNames.substring(0,cardUserNames.length()-1) : "");			
			}
	
		}
		
	}

	@Override
	public void onClick(View view_p) {
		int srcId = view_p.getId();
		Intent intent = null;
		switch(srcId){
		case R.id.btnBack:finish();break;
		case R.id.btnSave:
			// Saving never submits directly here; it always goes through one of the upload steps
			// or uploadScenesAndSave.
			if(this.customFaceSet){
				new UploadCustomPhotoTask(this).execute(new String[0]);//上传自定义头像
			}else{
				uploadScenesAndSave();
			}
			break;
		case R.id.btnSelectTarget://从企业通讯录中选择对象
			intent = new Intent(EditVisitRecordActivity.this,SelectByGroupTxlActivity.class);
			intent.putExtra("groupOP", "VISIT");
			startActivityForResult(intent, 5);
			break;
		case R.id.tvStartDate://从起始日期开始选择
			// Every date and time picker starts from the calendar captured in onCreate, not from
			// the text already in the field.
			this.dateDialog = new DatePickerDialog(this,startDateListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.btnStartDate://从起始日期开始选择
			this.dateDialog = new DatePickerDialog(this, startDateListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.tvStartTime://从起始时间开始选择
			this.timeDialog = new TimePickerDialog(this, startTimeListener, this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), true);
			timeDialog.show();
			break;
		case R.id.btnEndDate://从到期日期开始选择
			this.dateDialog = new DatePickerDialog(this, endDateListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.tvEndDate://从到期日期开始选择
			this.dateDialog = new DatePickerDialog(this, endDateListener, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
			dateDialog.show();
			break;
		case R.id.tvEndTime://从到期时间开始选择
			this.timeDialog = new TimePickerDialog(this, endTimeListener, this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), true);
			timeDialog.show();
			break;

		case R.id.ivScene1://选择拜访现场照片
			this.scenePickTarget = 1;
			launchImagePicker();
			break;
		case R.id.ivScene2://选择拜访现场照片
			this.scenePickTarget = 2;
			launchImagePicker();
			break;
		case R.id.ivScene3://选择拜访现场照片
			this.scenePickTarget = 3;
			launchImagePicker();
			break;
		case R.id.btnAddScene://添加拜访现场照片
			this.scenePickTarget = -1;
			launchImagePicker();
			break;
	
		default:break;
		}
		
	}
	
	/**启动图片选择器*/
	private void launchImagePicker(){
		// The output is a square 80 density-independent pixels wide, so a density of 2.0 gives 160
		// by 160 pixels.
		imagePicker.outputWidth = (int)(80.0F * DisplayUtils.getDensity(this));
		imagePicker.outputHeight = (int)(80.0F * DisplayUtils.getDensity(this));
		imagePicker.aspectX = 1;
		imagePicker.aspectY = 1;
	    imagePicker.start();
	}
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentLayout(R.layout.activity_edit_visit_record);
			
			if("IMS".equals(DisplayUtils.getClientType(this)))
			{
				this.setRequestedOrientation(0);  //设置横屏
			}
			
			// The calendar, picker helper and image loader are created before fillViews runs,
			// because fillViews loads images and the click handlers read the calendar.
			calendar = Calendar.getInstance();
			imagePicker = new ActivityResultHelper(this,imagePickCallback);
			imageLoader = new com.ab.a.i(this.context);
			imageLoader.d(100);
			imageLoader.e(100);
			imageLoader.f(1);
			imageLoader.c(R.drawable.no_face);
			
			this.loadRecordFromIntent();
			this.bindViews();
			this.fillViews();//数据加载
		}
	 
	 
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**场景图片选择回调*/
	 private BitmapCallback imagePickCallback = new SceneImageListener(this);

}
