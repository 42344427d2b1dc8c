/*
 * Builds a new CRM visit record from a form and posts it with op_type A. The visitor card arrives
 * through onActivityResult under request codes 1, 3 and 7, and the cc list arrives under request
 * code 5. onClick routes each control: date and time pickers seeded from one Calendar, the image
 * picker, the group selector and the contact source popup. A submit press runs a chain: an
 * optional head-image upload task, then uploadPhotos, which either starts one UploadCardPhotoTask
 * per scene photo or goes straight to submitVisitRecord. Fields such as sourceType, cardMap,
 * hasHeadImage, photoCount, photoName and headImageUrl carry state from the result handlers into
 * that final parameter map.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brarodex.a.jttxl.R;
import com.brarodex.jttxl.activity.sms.SelectByGroupTxlActivity;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.ActivityResultHelper;
import com.brarodex.app.jttxl.util.BitmapCallback;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.TimeUtil;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CrmCreateVisitRecordActivity extends BaseActivity implements View.OnClickListener {

	private Button addCardButton;
	private Button selectContactButton;
	private TextView ccUserIdsView;
	private Button selectGroupButton;
	private RadioGroup visitTypeGroup;
	RadioButton cardRadioButton;
	RadioButton manualRadioButton;
	private Button startDateButton;
	private Button endDateButton;
	TextView startDateView;
	TextView startTimeView;
	TextView endDateView;
	TextView endTimeView;

	// 名片信息
	private LinearLayout cardInfoLayout;
	ImageView headImageView;
	private TextView cardIdView;
	private TextView sourceView;
	private TextView nameView;
	private TextView mobileView;
	private TextView workPhoneView;
	private TextView companyView;
	private TextView dutyView;
	// 拜访信息
	private EditText purposeEdit;
	private EditText remarkEdit;

	// 图片
	LinearLayout photoLayout;
	ImageView firstPhotoView;
	ImageView secondPhotoView;
	ImageView thirdPhotoView;
	private Button cropButton;
	private Button backButton;
	Button submitButton;
	public ProgressBar progressBar;
	public ProgressDialog progressDialog;

	private Calendar calendar;
	private DatePickerDialog datePicker;
	private TimePickerDialog timePicker;

	public String pendingPhotoId = "";
	public ProgressDialog loadingDialog = null;
	/**
	 * The four picker listeners are built during field initialization with this activity, so they
	 * exist before onClick can hand them to a dialog.
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(this);
	DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(this);
	TimePickerDialog.OnTimeSetListener startTimeListener = new StartTimeSetListener(this);
	TimePickerDialog.OnTimeSetListener endTimeListener = new EndTimeSetListener(this);
	private ActivityResultHelper imagePicker;
	String logTag = CrmCreateVisitRecordActivity.class.getSimpleName();
	/**
	 * Starts at "0"; submitVisitRecord sends whatever it holds as visit_type.
	 */
	String visitType = "0";

	private ListPopup contactDialog = null;
	/**
	 * Number of scene photos to upload. uploadPhotos starts one task per index from 1 up to this
	 * count, and zero skips uploading.
	 */
	int photoCount = 0;
	private BitmapCallback imagePickListener = new SceneImageLoadListener(this);
	private boolean hasNewPhoto = false;
	/**
	 * Sent as visit_scene in submitVisitRecord and logged just before the save task starts.
	 */
	String photoName = "";
	/**
	 * Starts empty; at submit, its value fills both crm_card_headImage and visit_custom_face.
	 */
	String headImageUrl = "";
	/**
	 * Set only by the result handlers, and true only when the chosen card or contact has a head
	 * image. On submit it decides whether UploadVisitPhotoTask runs before the scene photo
	 * uploads.
	 */
	private boolean hasHeadImage = false;
	private com.ab.a.i imageLoader = null;
	/**
	 * Raw map from the last card or contact result. For source C it holds contact keys (id,
	 * display_name, number, photo_id) rather than crm_card_* keys.
	 */
	private HashMap<String, String> cardMap = new HashMap<String, String>();
	/**
	 * Where the current card came from: N after request 1, M after request 3, C after request 7.
	 * submitVisitRecord sends it as visit_source and uses C to blank the extra card fields.
	 */
	private String sourceType = "N";
	private OnItemSelectListener contactPickListener = new PickContactListener(this);

	/**
	 * Must run after setContentLayout in onCreate, because every lookup reads the inflated layout.
	 * Each date and time has both a button and a text view, and both get this activity as click
	 * listener so either one opens the same picker.
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		addCardButton = (Button) findViewById(R.id.btn_addcard);
		addCardButton.setOnClickListener(this);
		ccUserIdsView = (TextView) findViewById(R.id.visitor_idstring);
		selectContactButton = (Button) findViewById(R.id.btn_select_contact);
		selectContactButton.setOnClickListener(this);
		selectGroupButton = (Button) findViewById(R.id.btn_select_group);
		selectGroupButton.setOnClickListener(this);
		cropButton = (Button) findViewById(R.id.btn_corp);
		cropButton.setOnClickListener(this);
		visitTypeGroup = (RadioGroup) findViewById(R.id.radioGroup_visit);
		visitTypeGroup.setOnCheckedChangeListener(new VisitTypeCheckListener(this));
		cardRadioButton = (RadioButton) findViewById(R.id.radio0_visit_type);
		manualRadioButton = (RadioButton) findViewById(R.id.radio1_visit_type);
		startDateButton = (Button) findViewById(R.id.btn_startdate);
		startDateButton.setOnClickListener(this);
		endDateButton = (Button) findViewById(R.id.btn_enddate);
		endDateButton.setOnClickListener(this);
		startDateView = (TextView) findViewById(R.id.startdate);
		startDateView.setOnClickListener(this);
		startTimeView = (TextView) findViewById(R.id.starttime);
		startTimeView.setOnClickListener(this);
		endDateView = (TextView) findViewById(R.id.enddate);
		endDateView.setOnClickListener(this);
		endTimeView = (TextView) findViewById(R.id.endtime);
		endTimeView.setOnClickListener(this);

		cardInfoLayout = (LinearLayout) findViewById(R.id.layout_card_info);
		headImageView = (ImageView) findViewById(R.id.imgview_clmn_headimage);
		cardIdView = (TextView) findViewById(R.id.txtview_card_id);
		sourceView = (TextView) findViewById(R.id.txtview_card_source);
		nameView = (TextView) findViewById(R.id.txtview_card_name);
		mobileView = (TextView) findViewById(R.id.txtview_card_mobile);
		workPhoneView = (TextView) findViewById(R.id.txtview_card_workphone);
		companyView = (TextView) findViewById(R.id.txtview_card_company);
		dutyView = (TextView) findViewById(R.id.txtview_card_duty);

		purposeEdit = (EditText) findViewById(R.id.editview_purpose);
		remarkEdit = (EditText) findViewById(R.id.editview_remark);

		photoLayout = (LinearLayout) findViewById(R.id.layout_image);
		firstPhotoView = (ImageView) findViewById(R.id.first_image);
		secondPhotoView = (ImageView) findViewById(R.id.second_image);
		thirdPhotoView = (ImageView) findViewById(R.id.third_image);
	}

	/**
	 * Requests a square crop of 80 dp per side, in pixels. With density 2.0 that is 160 by 160,
	 * and the int cast drops fractions, so density 1.33 gives 106.
	 */
	private void openImagePicker() {
		imagePicker.outputWidth = (int) (80 * DisplayUtils.getDensity(this));
		imagePicker.outputHeight = (int) (80 * DisplayUtils.getDensity(this));
		// 设置纵横比为1
		imagePicker.aspectX = 1;
		imagePicker.aspectY = 1;
		imagePicker.start();
	}

	// 上传图片到服务器
	public void uploadPhotos() {
		// With photoCount 3 this starts three UploadCardPhotoTask runs with "1", "2" and "3". With
		// zero there is nothing to upload, and the record is saved at once.
		if (photoCount > 0) {
			for (int i = 1; i <= photoCount; i++) {
				new UploadCardPhotoTask(this).execute(new String[] { i + "" });
			}
		} else {
			submitVisitRecord();
		}
	}

	/**
	 * Collects the form into string parameters and hands them to SaveVisitRecordTask. Card fields
	 * are read back from the card views, so they reflect whatever the last result handler
	 * displayed.
	 */
	public void submitVisitRecord() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("op_type", "A");
		paramMap.put("visit_type", visitType);
		paramMap.put("visit_id", "");
		paramMap.put("crm_card_id", cardIdView.getText().toString());
		paramMap.put("crm_card_chn_name", nameView.getText().toString());
		paramMap.put("crm_card_company", companyView.getText().toString());
		paramMap.put("crm_card_duty", dutyView.getText().toString());
		paramMap.put("crm_card_mobile", mobileView.getText().toString());
		paramMap.put("crm_card_workPhone", workPhoneView.getText().toString());
		paramMap.put("crm_card_headImage", headImageUrl);
		// Phone contacts carry no email, web, fax or address, so those fields are sent empty for
		// source C. Other sources copy them from cardMap through the same trimOrEmpty helper used
		// when filling the views.
		if ("C".equals(sourceType)) {
			paramMap.put("crm_card_email", "");
			paramMap.put("crm_card_com_web", "");
			paramMap.put("crm_card_com_fax", "");
			paramMap.put("crm_card_com_addr", "");
		} else {
			paramMap.put("crm_card_email", CommonUtils.trimOrEmpty(cardMap.get("crm_card_email")));
			paramMap.put("crm_card_com_web", CommonUtils.trimOrEmpty(cardMap.get("crm_card_com_web")));
			paramMap.put("crm_card_com_fax", CommonUtils.trimOrEmpty(cardMap.get("crm_card_com_fax")));
			paramMap.put("crm_card_com_addr", CommonUtils.trimOrEmpty(cardMap.get("crm_card_com_addr")));
		}
		// A date view still showing its placeholder text falls back to today's date from TimeUtil,
		// and an unset time falls back to midnight. For example, a picked start date with no start
		// time gives that date followed by 00:00:00.
		String startDateString = startDateView.getText().toString();
		if ("请选择日期".equals(startDateString)) {
			startDateString = TimeUtil.getCurrentDate();
		}
		String startTimeString = startTimeView.getText().toString();
		if ("请选择时间".equals(startTimeString)) {
			startTimeString = "00:00:00";
		}
		paramMap.put("visit_start_time", startDateString + " " + startTimeString);
		String endDateString = endDateView.getText().toString();
		if ("请选择日期".equals(endDateString)) {
			endDateString = TimeUtil.getCurrentDate();
		}
		String endTimeString = endTimeView.getText().toString();
		if ("请选择时间".equals(endTimeString)) {
			endTimeString = "00:00:00";
		}
		paramMap.put("visit_end_time", endDateString + " " + endTimeString);
		paramMap.put("visit_scene", photoName);
		paramMap.put("cc_user_card_id", ccUserIdsView.getText().toString());
		paramMap.put("visit_purpose", purposeEdit.getText().toString());
		paramMap.put("visit_remark", remarkEdit.getText().toString());
		paramMap.put("visit_custom_face", headImageUrl);
		paramMap.put("visit_source", sourceType);
		Log.e(logTag, "newPhotoName=" + photoName);
		new SaveVisitRecordTask(this).execute(new HashMap[] { paramMap });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is offered to imagePicker first. The branches below then match request and
		// result code pairs, and a pair that matches none goes straight to super.
		if (imagePicker != null) {
			imagePicker.onResult(requestCode, resultCode, data);
		}
		// Request 1 is the card creation screen opened by btn_addcard with fromFlag V. A card from
		// there never shows a head image here, so the placeholder is set.
		if (requestCode == 1 && resultCode == 2) {
			sourceType = "N";
			hasHeadImage = false;
			Bundle bundle = data.getExtras();
			cardMap = (HashMap<String, String>) bundle.get("cardMap");
			if (bundle == null) {
				return;
			} else {
				if (cardMap != null && cardMap.size() > 0) {
					cardInfoLayout.setVisibility(View.VISIBLE);
					String company = CommonUtils.trimOrEmpty(cardMap.get("crm_card_company"));
					// An empty company or duty hides its row instead of leaving a blank line.
					if ("".equals(company)) {
						companyView.setVisibility(View.GONE);
					} else {
						companyView.setVisibility(View.VISIBLE);
						companyView.setText(company);
					}
					String duty = CommonUtils.trimOrEmpty(cardMap.get("crm_card_duty"));
					if ("".equals(duty)) {
						dutyView.setVisibility(View.GONE);
					} else {
						dutyView.setVisibility(View.VISIBLE);
						dutyView.setText(duty);
					}
					nameView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_chn_name")));
					mobileView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_mobile")));
					workPhoneView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_workPhone")));
					workPhoneView.setVisibility(View.VISIBLE);
					cardIdView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_id")));
					sourceView.setText("N");
					headImageView.setImageResource(R.drawable.ic_person);
				}
			}
		}

		// Source "M" is the only branch that loads a remote head image; an empty or absent
		// crm_card_headImage keeps the placeholder and leaves hasHeadImage false.
		if (requestCode == 3 && resultCode == 4) {
			sourceType = "M";
			hasHeadImage = false;
			Bundle bundle = data.getExtras();
			cardMap = (HashMap<String, String>) bundle.get("cardMap");
			if (bundle == null) {
				return;
			} else {
				if (cardMap != null && cardMap.size() > 0) {
					cardInfoLayout.setVisibility(View.VISIBLE);
					String company = CommonUtils.trimOrEmpty(cardMap.get("crm_card_company"));
					if ("".equals(company)) {
						companyView.setVisibility(View.GONE);
					} else {
						companyView.setVisibility(View.VISIBLE);
						companyView.setText(company);
					}
					nameView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_chn_name")));
					String duty = CommonUtils.trimOrEmpty(cardMap.get("crm_card_duty"));
					if ("".equals(duty)) {
						dutyView.setVisibility(View.GONE);
					} else {
						dutyView.setVisibility(View.VISIBLE);
						dutyView.setText(duty);
					}
					mobileView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_mobile")));
					workPhoneView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_workPhone")));
					workPhoneView.setVisibility(View.VISIBLE);
					cardIdView.setText(CommonUtils.trimOrEmpty(cardMap.get("crm_card_id")));
					sourceView.setText("M");
					if (cardMap.get("crm_card_headImage") != null && cardMap.get("crm_card_headImage").length() > 0) {
						hasHeadImage = true;
						imageLoader.a(headImageView, Endpoints.joinUploadPath(cardMap.get("crm_card_headImage")));
					} else {
						headImageView.setImageResource(R.drawable.ic_person);
					}
				}
			}
		}

		// Request 7 returns a phone contact under the key lxr. Company, duty and work phone do not
		// apply, so they are cleared and hidden, and the contact photo, if any, is loaded by
		// photo_id.
		if (requestCode == 7 && resultCode == 8) {
			sourceType = "C";
			hasHeadImage = false;
			Bundle bundle = data.getExtras();
			cardMap = (HashMap<String, String>) bundle.get("lxr");
			if (bundle == null) {
				return;
			} else {
				if (cardMap != null && cardMap.size() > 0) {
					cardInfoLayout.setVisibility(View.VISIBLE);
					cardIdView.setText(CommonUtils.trimOrEmpty(cardMap.get("id")));
					sourceView.setText("C");
					companyView.setText("");
					companyView.setVisibility(View.GONE);
					nameView.setText(CommonUtils.trimOrEmpty(cardMap.get("display_name")));
					dutyView.setText("");
					dutyView.setVisibility(View.GONE);
					mobileView.setText(CommonUtils.trimOrEmpty(cardMap.get("number")));
					workPhoneView.setText("");
					workPhoneView.setVisibility(View.GONE);
					Bitmap photo = ContactHelper.loadContactPhoto(context, cardMap.get("photo_id"));
					if (photo == null) {
						headImageView.setImageResource(R.drawable.ic_person);
					} else {
						hasHeadImage = true;
						headImageView.setImageBitmap(photo);
					}
				}
			}
		}

		// Request 5 is the group selector. Each chosen contact's mobile number is looked up among
		// enterprise users to get the user id for the cc list, and an unmatched number contributes
		// an empty id.
		if (requestCode == 5 && resultCode == 6) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			} else {
				ArrayList<HashMap<String, String>> grouplxr = (ArrayList<HashMap<String, String>>) bundle.get("grouplxr");
				String groupNameString = "";
				String groupUserIds = "";
				if (grouplxr != null && grouplxr.size() > 0) {
					// Each entry adds a trailing comma to both strings. With contacts A and B
					// where only A matches user 11, names become "A,B," and ids become "11,,".
					// Only the button label has its last comma removed; the ids keep theirs and
					// are later sent as cc_user_card_id.
					for (HashMap<String, String> map : grouplxr) {
						String contactName = map.get("display_name").toString();
						String mobile = map.get("number");
						String cardId = map.get("card_id");
						HashMap<String, String> entUserInfoMap = EntCardCache.findEntUserByMobile(context, mobile);
						String userId = "";
						if (entUserInfoMap != null) {
							userId = CommonUtils.trimOrEmpty(entUserInfoMap.get("user_id"));
						}
						groupNameString += contactName + ",";
						groupUserIds += userId + ",";
					}
				}
				ccUserIdsView.setText(groupUserIds);
				// 去掉末尾的逗号
				if (groupNameString.length() > 0) {
					selectGroupButton.setText(groupNameString.substring(0, groupNameString.length() - 1));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_addcard:
			Intent intent = new Intent(this, CreateCrmCardActivity.class);
			intent.putExtra("fromFlag", "V");
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_select_contact:
			// The popup is built once and then reused, with its listener attached at creation. The
			// title and the two source labels are set again on every show.
			String[] contactLabels = { "名片夹", "个人通信录" };
			if (contactDialog == null) {
				contactDialog = new ListPopup(activity);
				contactDialog.setItemSelectListener(contactPickListener);
			}
			contactDialog.setTitle("请选择联系人");
			contactDialog.setItems(contactLabels, null, null);
			contactDialog.show();
			break;
		case R.id.btn_select_group:
			Intent groupIntent = new Intent(this, SelectByGroupTxlActivity.class);
			groupIntent.putExtra("groupOP", "VISIT");
			startActivityForResult(groupIntent, 5);
			break;
		case R.id.btn_corp:
			openImagePicker();
			break;
		case R.id.btn_startdate:
			// The date picker opens at the year, month and day held in calendar, which onCreate
			// sets once. The month is zero-based, as both Calendar and DatePickerDialog use it.
			datePicker = new DatePickerDialog(this, startDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			datePicker.show();
			break;
		case R.id.startdate:
			datePicker = new DatePickerDialog(this, startDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			datePicker.show();
			break;
		case R.id.starttime:
			// The final true selects 24-hour mode; hour and minute come from the same calendar.
			timePicker = new TimePickerDialog(this, startTimeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
			timePicker.show();
			break;
		case R.id.btn_enddate:
			datePicker = new DatePickerDialog(this, endDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			datePicker.show();
			break;
		case R.id.enddate:
			datePicker = new DatePickerDialog(this, endDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			datePicker.show();
			break;
		case R.id.endtime:
			timePicker = new TimePickerDialog(this, endTimeListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
			timePicker.show();
			break;
		case R.id.submit:
			// The visitor name view must not be empty; otherwise a toast asks for a name and
			// nothing is sent.
			if ("".equals(nameView.getText().toString())) {
				Toast.makeText(context, "请输入拜访人姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			// From here taps on submit are ignored, so one press starts at most one upload chain.
			submitButton.setClickable(false);
			if (hasHeadImage) {
				new UploadVisitPhotoTask(this).execute();
			} else {
				uploadPhotos();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_crm_create_visit);
		// calendar must exist before any click opens a picker, and imagePicker and imageLoader are
		// created before initViews. imageLoader must also exist before a request 3 result tries to
		// show a remote head image.
		calendar = Calendar.getInstance();
		imagePicker = new ActivityResultHelper(this, imagePickListener);
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.ic_person);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
