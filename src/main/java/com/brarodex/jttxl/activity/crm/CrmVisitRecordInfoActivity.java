/*
 * Shows a read-only detail screen for one visit record that arrives as the "cardMap" Intent extra.
 * onCreate sets the layout and sets up the image loader, then runs readExtras, initViews and
 * fillViews in that order. readExtras supplies cardMap and vtype, initViews binds the views and
 * uses vtype to show or hide the edit button, and fillViews copies cardMap's fields into those
 * views. Copy-recipient names are looked up in EntCardCache by card ID, and each scene photo name
 * is appended to photoList.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CrmVisitRecordInfoActivity extends BaseActivity {
	


	private TextView visitStartDateView;
	private TextView visitEndDateView;
	private TextView visitStartTimeView;
	private TextView visitEndTimeView;
	private LinearLayout cardNamesLayout;
	private GridView photoGrid;
	private LinearLayout photoLayout;
	private TextView remarkView;
	private TextView typeView;
	TextView visitCardIdView;
	private Button editButton;
	
	private VisitRecordPhotoAdapter adapter;
	/**
	 * One map per scene photo, keyed "scenePhoto"; fillViews only appends to it and nothing here
	 * clears it.
	 */
	ArrayList<HashMap<String, String>> photoList = new ArrayList<HashMap<String,String>>();
	private Intent intent;
	/**
	 * The "GR" default is overwritten in readExtras by the "vtype" extra, which is null when the
	 * Intent lacks it.
	 */
	private String vtype = "GR";
	/**
	 * Taken from cardMap's "visit_id" entry in readExtras.
	 */
	private String visitId = "";

	/**
	 * The visit record from the "cardMap" extra; every value shown on screen is read from it by
	 * key.
	 */
	HashMap<String, String> cardMap;
	private TextView nameView;
	private TextView mobileView;
	private TextView companyView;
	private TextView dutyView;
	private TextView ccUserNamesView;
	private TextView ccUserCardIdView;
	private TextView purposeView;
	private ImageView avatarView;
	private Button backButton;
	com.ab.a.i imageLoader = null;
	private LayoutInflater inflater;
	
	
	/**
	 * 按名片ID取姓名（无姓名时取手机号），以逗号连接
	 */
	private String buildCardNames(String ccUserCardId){
		// Example: for input "a,b" where a's cached card has name "Li" and b's card has a blank
		// name and mobile "138", the result is "Li,138"; IDs for which the cache returns no rows
		// add nothing.
		String cardNames = "";
		String[] cardIds = ccUserCardId.split(",");
		HashMap<String, String> row = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String,String>>();
		for(String cardId : cardIds){
			// Only the first cached row for each ID is used.
			rows = EntCardCache.loadCardsByUserId(context, cardId);
			if(rows!=null&&rows.size()>0){
				row = rows.get(0);
				String name = CommonUtils.trimOrEmpty(row.get("card_name"));
				if("".equals(name)){
					name = CommonUtils.trimOrEmpty(row.get("mobile"));
				}
				cardNames += (name+",");
			}
		}
		// Removes the comma appended after the last name; the guard keeps an empty result empty.
		if(!"".equals(cardNames)){
			cardNames = cardNames.substring(0, cardNames.length()-1);
		}
		return cardNames;
	}
	
	
	/**
	 * Must run before initViews and fillViews, which read vtype and cardMap; cardMap is a required
	 * extra because it is dereferenced directly.
	 */
	private void readExtras(){
		intent = getIntent();
		cardMap = (HashMap<String, String>)intent.getSerializableExtra("cardMap");
		visitId = cardMap.get("visit_id");
		vtype = intent.getStringExtra("vtype");
	}
	
	
	
	private void initViews(){
		
		backButton = (Button)findViewById(R.id.back_button);
		backButton.setOnClickListener(new VisitInfoBackListener(this));
		editButton = (Button)findViewById(R.id.crm_visit_record_card_info_edit_button);
		editButton.setOnClickListener(new EditRecordClickListener(this));
		// Only vtype "GR" shows the edit button; any other value, including null, hides it.
		if("GR".equals(vtype)){
			editButton.setVisibility(View.VISIBLE);
		}else{
			editButton.setVisibility(View.GONE);
		}
		cardNamesLayout = (LinearLayout)findViewById(R.id.crm_visit_record_info_cc_card_names_layout);
		avatarView = (ImageView)findViewById(R.id.crm_visit_record_card_info_avatar);
		visitCardIdView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_id_text);
		typeView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_type_text);
		nameView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_name_text);
		mobileView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_mobile_text);
		companyView = (TextView)findViewById(R.id.crm_visit_record_card_info_company_text);
		dutyView = (TextView)findViewById(R.id.crm_visit_record_card_info_duty_text);
		ccUserCardIdView = (TextView)findViewById(R.id.crm_visit_record_card_info_cc_card_ids_text);
		ccUserNamesView = (TextView)findViewById(R.id.crm_visit_record_card_info_cc_card_names_text);
		purposeView = (TextView)findViewById(R.id.crm_visit_record_card_info_purpose_text);
		visitStartDateView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_start_date_text);
		visitEndDateView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_end_date_text);
		visitStartTimeView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_start_time_text);
		visitEndTimeView = (TextView)findViewById(R.id.crm_visit_record_card_info_visit_end_time_text);
		remarkView = (TextView)findViewById(R.id.crm_visit_record_card_visit_remark_text);
		photoLayout = (LinearLayout)findViewById(R.id.crm_visit_record_card_info_adapter_layout);
		photoGrid = (GridView)findViewById(R.id.crm_visit_record_card_info_scene_photo_grid);
		//设置适配器，数据及样式
		adapter = new VisitRecordPhotoAdapter(this, activity);
		photoGrid.setAdapter(adapter);
	}
	
	private void fillViews(){
		String avatar = CommonUtils.trimOrEmpty(cardMap.get("visit_custom_face"));
		if(!"".equals(avatar)){
			// A value starting with "http" is used as a full URL, and any other value is joined
			// onto the upload path by Endpoints.joinUploadPath. The first four characters are
			// taken, so a non-empty value must be at least four characters long.
			if("http".equals(avatar.substring(0,4))){
				imageLoader.a(avatarView, avatar);
			}else{
				imageLoader.a(avatarView, Endpoints.joinUploadPath(avatar));
			}
		}else{
			avatarView.setImageResource(R.drawable.card_default_avatar);
		}
		avatarView.setOnClickListener(new ViewCardClickListener(this));
		String ccUserCardId = CommonUtils.trimOrEmpty(cardMap.get("cc_user_card_id"));
		String cardNames = buildCardNames(CommonUtils.trimOrEmpty(cardMap.get("cc_user_card_id")));
		ccUserCardIdView.setText(ccUserCardId);
		// The names row is hidden when no ID resolved to a cached card, even though the raw ID
		// text is still set above.
		if("".equals(cardNames)){
			cardNamesLayout.setVisibility(View.GONE);
		}else{
			cardNamesLayout.setVisibility(View.VISIBLE);
			ccUserNamesView.setText(cardNames);
		}
		String visitType = CommonUtils.trimOrEmpty(cardMap.get("visit_type"));
		// visit_type "0" shows a phone visit; any other value, including empty, shows an on-site
		// visit.
		if("0".equals(visitType)){
			typeView.setText("电话拜访");
		}else{
			typeView.setText("上门拜访");
		}
		String startTime = CommonUtils.trimOrEmpty(cardMap.get("visit_start_time"));
		String endTime = CommonUtils.trimOrEmpty(cardMap.get("visit_end_time"));
		visitCardIdView.setText(CommonUtils.trimOrEmpty(cardMap.get("visit_card_id")));
		nameView.setText(CommonUtils.trimOrEmpty(cardMap.get("visit_custom_name")));
		mobileView.setText(CommonUtils.trimOrEmpty(cardMap.get("visit_custom_mobile")));
		companyView.setText(CommonUtils.trimOrEmpty(cardMap.get("visit_custom_company")));
		dutyView.setText(CommonUtils.trimOrEmpty(cardMap.get("visit_custom_duty")));
		if("".equals(startTime)){
			visitStartDateView.setText("");
			visitStartTimeView.setText("");
		}else{
			// The value splits at its first space into a date part and everything after it. A
			// value with no space gets one appended, so the date takes the whole string and the
			// time becomes empty.
			if(startTime.indexOf(" ")<0){
				startTime = startTime + " ";
			}
			visitStartDateView.setText(startTime.substring(0, startTime.indexOf(" ")));
			visitStartTimeView.setText(startTime.substring(startTime.indexOf(" ")+1, startTime.length()));
		}
		if("".equals(endTime)){
			visitEndDateView.setText("");
			visitEndTimeView.setText("");
		}else{
			// Same split as the start time.
			if(endTime.indexOf(" ")<0){
				endTime = endTime + " ";
			}
			visitEndDateView.setText(endTime.substring(0, endTime.indexOf(" ")));
			visitEndTimeView.setText(endTime.substring(endTime.indexOf(" ")+1, endTime.length()));
		}
		String purpose = CommonUtils.trimOrEmpty(cardMap.get("visit_purpose"));
		if("".equals(purpose)){
			// An empty purpose shows a "no purpose yet" placeholder rather than a blank field.
			purposeView.setText("暂无拜访目的");
		}else{
			purposeView.setText(purpose);
		}
		String remark = CommonUtils.trimOrEmpty(cardMap.get("visit_remark"));
		if("".equals(remark)){
			remarkView.setText("暂无备注");
		}else{
			remarkView.setText(remark);
		}
		String scenePhoto = CommonUtils.trimOrEmpty(cardMap.get("visit_scene"));
		if(!"".equals(scenePhoto)){
			// Each comma-separated name becomes one photoList entry, and the photo area is shown
			// only when the field is non-empty.
			String[] photos = scenePhoto.split(",");
			photoLayout.setVisibility(View.VISIBLE);
			for(String photo : photos){
				HashMap<String, String> hmap = new HashMap<String, String>();
				hmap.put("scenePhoto", photo);
				photoList.add(hmap);
			}
		}else{
			photoLayout.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.crm_visit_record_card_info_layout);
		inflater = LayoutInflater.from(context);
		//头像图片加载器
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.card_default_avatar);
		// Order matters: initViews needs vtype from readExtras, and fillViews needs both the bound
		// views and cardMap.
		readExtras();
		initViews();
		fillViews();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

}
