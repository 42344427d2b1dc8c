/*
 * Shows the detail screen for one business card, built from a HashMap passed in the launching
 * Intent under "cardInfoMap". onCreate runs loadCardInfo, bindViews, fillViews and
 * bindClickListeners in that order. loadCardInfo copies phone and email strings into fields,
 * bindViews looks up widgets and attaches listeners, and fillViews writes those fields into the
 * widgets and hides empty rows. Cards whose "flag" is "E" take phones from the map and groups and
 * organisation from EntCardCache and UserInfoStore; other cards read numbers from the device
 * contacts provider. shareVCard turns the same fields into vCard text and opens QRCodeActivity
 * with it.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.activity.backup.ContactVCardBuilder;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 名片详细信息页面
 */

public class CardInfoActivity extends BaseActivity{
	private ImageButton shareButton;
	private LinearLayout phone1Layout;
	private LinearLayout phone2Layout;
	private LinearLayout phone3Layout;
	private LinearLayout phone4Layout;
	private LinearLayout phone2ExtraLayout;
	private LinearLayout phone3ExtraLayout;
	private LinearLayout phone4ExtraLayout;
	private LinearLayout emailLayout;
	private LinearLayout orgRowLayout;
	private LinearLayout phonesLayout;
	private LinearLayout bottomLayout;
	private LinearLayout groupsLayout;
	private LinearLayout groupsEmptyLayout;
	private LinearLayout emailExtraLayout;
	private TextView nameView;
	private ImageView photoView;
	private TextView orgView;
	private TextView signView; //企业用户签名视图
	private Button emailButton;
	private Button sendButton;
	Button phone1Button;
	private TextView label2View;
	private TextView label1View;
	private TextView label3View;
	private TextView label4View;
	Button phone2Button;
	Button phone3Button;
	Button phone4Button;
	private Button actionButton;
	private ImageButton callButton;
	private ImageButton messageButton;
	private ImageButton saveButton;
	
	/**
	 * Holds the "is_show" value of an "E" card; when it is "1", loadCardInfo leaves phone1 empty,
	 * which hides the mobile row and drops it from the shared vCard.
	 */
	private String showFlag = "";
	/**
	 * Copied from the map's "flag" key; "E" selects the enterprise branch in loadCardInfo,
	 * fillViews and shareVCard, and any other value takes the personal-contact path.
	 */
	private String cardType = "";
	private String cardName = "";
	/**
	 * The four phone slots start as "" so that an unfilled slot hides its row in fillViews and is
	 * skipped in shareVCard; "E" cards fill them in loadCardInfo, personal cards in fillViews.
	 */
	private String phone1 = "";
	private String phone2 = "";
	private String phone3 = "";
	private String phone4 = "";
	/**
	 * Read from "card_email" for both card types; if the key is missing the exception is caught
	 * and email keeps "", which hides the email rows.
	 */
	String email = "";
	/**
	 * Only the enterprise branch of fillViews assigns org, so for personal cards it stays "" and
	 * the organisation row is hidden.
	 */
	private String org = "";
	/**
	 * Only shareVCard reads title and role, writing a TITLE or ROLE line when each is non-empty.
	 */
	private String title = "";   // vCard 3.0
	private String role = "";    // vCard 3.0
	
	ClipboardManager clipboardManager = null;
	
	//名片夹信息
	private HashMap<String, String> cardInfoMap = new HashMap<String, String>();
	/**
	 * Rows from EntCardCache.loadGroupsOfCard; fillViews reads "sup_group_id", "group_name" and
	 * "duty" from each to build one text line per group.
	 */
	private ArrayList<HashMap<String, String>> groupList = new ArrayList<HashMap<String, String>>();
	
	//为联系人图片显示赋值的图片工具
	private com.ab.a.i mAbImageLoader = null;
	    
    /**
     * Both listeners receive this activity; bindClickListeners shares clickListener among six
     * buttons, and bindViews gives longClickListener to the four phone buttons.
     */
    private View.OnClickListener clickListener = new CardInfoClickListener(this);
    private View.OnLongClickListener longClickListener = new CopyFieldLongClickListener(this);
    
	/**打开电话联系人dialog
	 * @param infoStrArr
	 * @param phone
	 */
	final void showChoiceDialog(String[] infoStrArr, String phone) {
		// The chosen item index is handled by PhoneOrCopyDialogListener together with the given
		// phone, and the Cancel button by DismissDialogListener.
		new AlertDialog.Builder(CardInfoActivity.this).setTitle("提示")
				.setItems(infoStrArr, new PhoneOrCopyDialogListener(CardInfoActivity.this,phone))
				.setNegativeButton("取消", new DismissDialogListener(CardInfoActivity.this)).show();
	}
	
	/**
	 * 查询联系人电话(根据不同类型)
	 * @param contactId//联系人id
	 * @param phoneType查询的电话类型，Phone.TYPE_WORK 工作电话
	 * @return
	 */
	private Cursor queryPhoneData(String contactId, int phoneType){
		ContentResolver cr = context.getContentResolver();
		// contactId is bound as a selection argument while phoneType is an int concatenated into
		// the clause; the null projection returns all columns, and the caller owns the cursor and
		// must close it.
		Cursor phones = cr.query(
                CommonDataKinds.Phone.CONTENT_URI,    //电话
                null,                                //选哪些列
                Phone.CONTACT_ID + " = ? AND "+Phone.TYPE + "="+phoneType,                    //哪些联系人
                new String[]{contactId},
                null);
		return phones;
	}
	
	/**
	 * 根据类型查找联系人电话
	 * @param contactId
	 * @param phoneType
	 * @return
	 */
	private String getPhoneValue(String contactId, int phoneType){
		// Only the first matching row is read, so a contact with two numbers of the same type
		// yields just the first; with no match the result is "".
		Cursor cursor = queryPhoneData(contactId,phoneType);
		String phoneNumber = "";
        //如果有该类型的电话
        if (cursor.moveToNext()) {
        	//获取电话号码
            String workInfoStr = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.DATA1));
            phoneNumber = workInfoStr;
        }
        cursor.close();
        
        return phoneNumber;
	}
	
	/**
	 * 获取指定分组的名称
	 * @param groupId
	 * @return
	 */
	private String getGroupName(String groupId){
		// Walks up the parent chain from groupId, loading each group and following its
		// "sup_group_id" until that is "" or a lookup finds nothing. For group B whose parent is A
		// with sup_group_id "", calling with B's id loads B, then A, and returns A's name, the
		// topmost ancestor reached. An empty groupId, or a first lookup that finds nothing,
		// returns "".
		String groupName = "";
		ArrayList<HashMap<String, String>> groups = new ArrayList<HashMap<String, String>>();
		
		if(!"".equals(groupId)){
			do{
				groups = EntCardCache.loadGroupById(context, groupId);
				if(groups!=null && groups.size()>0){
					groupId = groups.get(0).get("sup_group_id");
					groupName = groups.get(0).get("group_name");
				}else{
					break;
				}
			}while(!"".equals(groupId));
		}
		return groupName;
	}
	
    /**
     * 查询联系人指定类型的全部电话
     * @param contectId
     * @return
     */
    private List<String> getPhoneNumbers(String contectId, int phoneType){
        // Unlike getPhoneValue this collects every matching row, skipping empty numbers, and
        // closes the cursor before returning.
        ContentResolver cr = context.getContentResolver();
        List<String> phones = new ArrayList<String>();
  
        //Retrieve a cursor
        Cursor phone = cr.query(
                CommonDataKinds.Phone.CONTENT_URI,    //Phone号码
                null,                                //选哪些列
                Phone.CONTACT_ID + " = ? AND "+Phone.TYPE + "="+phoneType, //哪些联系人
                new String[]{contectId},
                null);
  
        //For each Phone
        while (phone.moveToNext()) {
        	//获取Phone号码
            String p = phone.getString(phone.getColumnIndex(CommonDataKinds.Phone.DATA1));
            //添加到List
            if(!"".equals(p)){
            	phones.add(p);
            }           
        }
        phone.close();
        return phones;
    }
    
    private void bindViews() {
    	// Must run after setContentLayout; before that findViewById returns null and the
    	// setOnLongClickListener calls would throw.
    	sendButton = (Button) findViewById(R.id.send_button_enterprise);
		photoView = (ImageView) findViewById(R.id.photo_view);
		nameView = (TextView) findViewById(R.id.name_view);
		signView = (TextView) findViewById(R.id.signature_view);
		label2View = (TextView) findViewById(R.id.label_2);
		label1View = (TextView) findViewById(R.id.label_1);
		label3View = (TextView) findViewById(R.id.label_3);
		label4View = (TextView) findViewById(R.id.label_4);
		phone1Button = (Button) findViewById(R.id.phone_1_button);
		phone1Button.setOnLongClickListener(longClickListener);
		phone2Button = (Button) findViewById(R.id.phone_2_button);
		phone2Button.setOnLongClickListener(longClickListener);
		phone3Button = (Button) findViewById(R.id.phone_3_button);
		phone3Button.setOnLongClickListener(longClickListener);
		phone4Button = (Button) findViewById(R.id.phone_4_button);
		phone4Button.setOnLongClickListener(longClickListener);
		actionButton = (Button) findViewById(R.id.action_button);
		phonesLayout = (LinearLayout) findViewById(R.id.phones);
		phone1Layout = (LinearLayout) findViewById(R.id.phone_1);
		phone2Layout = (LinearLayout) findViewById(R.id.phone_2);
		phone3Layout = (LinearLayout) findViewById(R.id.phone_3);
		phone4Layout = (LinearLayout) findViewById(R.id.phone_4);
		phone2ExtraLayout = (LinearLayout) findViewById(R.id.phone_2_extra);
		phone3ExtraLayout = (LinearLayout) findViewById(R.id.phone_3_extra);
		phone4ExtraLayout = (LinearLayout) findViewById(R.id.phone_4_extra);
		groupsLayout = (LinearLayout) findViewById(R.id.groups);
		groupsEmptyLayout = (LinearLayout) findViewById(R.id.groups_empty);
		bottomLayout = (LinearLayout) findViewById(R.id.button_row);
		emailLayout = (LinearLayout) findViewById(R.id.button_row_1);
		orgRowLayout = (LinearLayout) findViewById(R.id.button_row_2);
		emailExtraLayout = (LinearLayout) findViewById(R.id.button_row_1_extra);
		emailButton = (Button) findViewById(R.id.email_button);
		orgView = (TextView) findViewById(R.id.org_view);
		callButton = (ImageButton) findViewById(R.id.phone_image_button);
		callButton.setOnClickListener(new SendSmsClickListener(this));
		messageButton = (ImageButton) findViewById(R.id.phone2_image_button);
		messageButton.setOnClickListener(new PhoneSmsClickListener(this));
		//一键分享按钮
		shareButton = (ImageButton) findViewById(R.id.contact_share_button);
		shareButton.setOnClickListener(new Phone2SmsClickListener(this));
		saveButton = (ImageButton) findViewById(R.id.workphone_image_button);
		saveButton.setOnClickListener(new WorkPhoneSmsClickListener(this));
	}

	/**
	 * 向名片页面分别填充信息
	 */
	private void fillViews() {
		
		if("E".equals(cardType))    //企业用户
		{ 
			// For "E" cards the second slot holds the "short_code" value from loadCardInfo, so its
			// label is fixed here.
			label2View.setText("短码");
			//根据手机号获取企业用户信息
			HashMap<String, String> entUserInfo = EntCardCache.findEntUserByMobile(context, cardInfoMap.get("mobile").toString());
			
			// The enterprise user is found by the card's mobile number; with no match the default
			// avatar is shown and the signature cleared.
			if(entUserInfo!=null)
			{
				String photoIcon = CommonUtils.trimOrEmpty(entUserInfo.get("user_face")); //获取用户头像
				// The trimmed "user_face" value is joined onto the CDN path with
				// Endpoints.joinCdnPath before being handed over with photoView.
				mAbImageLoader.a(photoView, Endpoints.joinCdnPath(photoIcon));  // 显示头像
				signView.setText(entUserInfo.get("user_sign")); // 通讯录用户中获取签名
			}
			else
			{
				photoView.setImageResource(R.drawable.avatar_enterprise);
				signView.setText(""); //通讯录没有匹配的用户，则设置这里签名为空
			}
			
			
			// This assigns the field that shareVCard writes as the N line; the personal branch
			// declares a local cardName instead, and personal vCards come from
			// ContactVCardBuilder.
			cardName = cardInfoMap.get("card_name").toString();
			nameView.setText(cardName);
			
			// Each phone button gets its text even when the row is hidden; rows two to four also
			// hide their separator layouts.
			if("".equals(phone1)){
				phone1Layout.setVisibility(View.GONE);
			}
			phone1Button.setText(phone1);
			
			if("".equals(phone2)){
				phone2Layout.setVisibility(View.GONE);  // 隐藏短码
				phone2ExtraLayout.setVisibility(View.GONE); //隐藏下划线
			}
			phone2Button.setText(phone2);
			
			if("".equals(phone3)){
				phone3Layout.setVisibility(View.GONE);
				phone3ExtraLayout.setVisibility(View.GONE);
			}
			phone3Button.setText(phone3);
			
			if("".equals(phone4)){
				phone4Layout.setVisibility(View.GONE);
				phone4ExtraLayout.setVisibility(View.GONE);
			}
			phone4Button.setText(phone4);
			
			//如果四个电话都为空，则隐藏整个部分
			if("".equals(phone1) && "".equals(phone2) && "".equals(phone3) && "".equals(phone4))
			{
				phonesLayout.setVisibility(View.GONE); 
			}
			
			//分组信息
			groupList = EntCardCache.loadGroupsOfCard(context, cardInfoMap.get("card_id").toString());
			if(groupList.size()>0){
				groupsEmptyLayout.setVisibility(View.GONE);
				
				for(HashMap<String, String>group : groupList ){
					// Each line shows the root ancestor name, the group name and the duty, joined
					// with " - " and indented by four spaces: "Head", "Sales", "Manager" gives "
					// Head - Sales - Manager". A missing ancestor or an empty duty drops that
					// part.
					String superGroupName = getGroupName(group.get("sup_group_id"));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(context, 40.0F));
					params.setMargins(0, 0, 0, 0);
					
					TextView groupNameText = new TextView(CardInfoActivity.this);
					groupNameText.setLayoutParams(params);
					groupNameText.setTextAppearance(context, R.style.common_list_title_left);
					groupNameText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					
					if(!"".equals(superGroupName)){
						if(group.get("duty") != null && !"".equals(group.get("duty")))
							groupNameText.setText("    "+superGroupName+" - "+group.get("group_name")+" - "+group.get("duty"));
						else
							groupNameText.setText("    "+superGroupName+" - "+group.get("group_name"));
					}else{
						if(group.get("duty") != null && !"".equals(group.get("duty")))
							groupNameText.setText("    "+group.get("group_name")+" - "+group.get("duty"));
						else
							groupNameText.setText("    "+group.get("group_name"));
					}
					
					groupsLayout.addView(groupNameText);
				}
			}else{
				groupsLayout.setVisibility(View.GONE);
			}
			
			// The organisation comes from the signed-in user in UserInfoStore, not from the card:
			// the short name when non-empty, otherwise the trimmed full name.
			User user = UserInfoStore.getUser(context);

			String entSimpName = user.getEntSimpName() == null ? null : user.getEntSimpName().toString();
			
      		if (entSimpName != null && entSimpName.length() != 0) {
      			org = entSimpName;
      		} else {
      			org = CommonUtils.trimOrEmpty(user.getEntName()); // 获取企业名称
      		}
			
      		// Text from the last newline onward is cut off, so "A\nB\nC" becomes "A\nB" and
      		// "Acme\nBranch" becomes "Acme".
      		if (org != null && org.lastIndexOf("\n") != -1) {
      			org = org.substring(0, org.lastIndexOf("\n"));
      		}
			
			orgView.setText(org);
			
			
			emailButton.setText(email);
			
			if("".equals(email)){
				emailLayout.setVisibility(View.GONE);
				emailExtraLayout.setVisibility(View.GONE);
			}
			//如果没有企业简称email，则隐藏整个布局
			if("".equals(CommonUtils.trimOrEmpty(orgView.getText().toString())) && "".equals(email)){
				bottomLayout.setVisibility(View.GONE);
			}
			
		}else{	//个人用户
			
			// Personal cards load their photo by "photo_id" through ContactHelper; a null bitmap
			// falls back to the default avatar.
			Bitmap photo = ContactHelper.loadContactPhoto(context, cardInfoMap.get("photo_id"));
			if (photo == null) {
				photoView.setImageResource(R.drawable.avatar_enterprise);
			} else {
				photoView.setImageBitmap(photo);
			}
			
			// A blank or missing display name is shown as "未知用户".
			String cardName = CommonUtils.trimOrEmpty(cardInfoMap.get("display_name")).toString();
			if("".equals(cardName)){
				nameView.setText("未知用户");
			}else{
				nameView.setText(cardName);
			}

			//获取联系人ID
			String labelId = cardInfoMap.get("id");
			if(labelId != null && !"".equals(labelId)){
				//获取该联系人手机号码
				String info_cell = getPhoneValue(labelId,CommonDataKinds.Phone.TYPE_MOBILE);   //手机Phone.TYPE_MOBILE
				//获取该联系人住宅电话
				String info_home = getPhoneValue(labelId,CommonDataKinds.Phone.TYPE_HOME);   //住宅电话Phone.TYPE_HOME
				//获取该联系人工作电话
				String info_work = getPhoneValue(labelId,CommonDataKinds.Phone.TYPE_WORK);   //工作电话Phone.TYPE_WORK
				
				// infoList keeps the display order (mobile, home, work, other, then extra numbers)
				// as single-entry maps from number to label; infoMap serves as a set of numbers
				// already added.
				List<HashMap<String,String>> infoList = new ArrayList<HashMap<String,String>>();
				Map<String, String> infoMap = new HashMap<String, String>();
				
				// Dashes are stripped before storing, so "138-0000-0000" is stored as
				// "13800000000".
				if(!"".equals(info_cell) && info_cell.length()>0)
				{
					HashMap<String,String> hashmap = new HashMap<String,String>();
					hashmap.put(info_cell.replaceAll("-", ""),"手机");
					infoList.add(hashmap);
					infoMap.put(info_cell.replaceAll("-", ""),null);
				}
				
				// Home and work numbers are added only if something remains after stripping
				// dashes, so a value of "--" is skipped.
				if(!"".equals(info_home))
				{
					String info = info_home.replaceAll("-", "");
					if(info.length()>0){
						HashMap<String,String> hashmap = new HashMap<String,String>();
						hashmap.put(info,"住宅");
						infoList.add(hashmap);
						infoMap.put(info,null);
					}
				}
				if(!"".equals(info_work))
				{
					String info = info_work.replaceAll("-", "");
					if(info.length()>0){
						HashMap<String,String> hashmap = new HashMap<String,String>();
						hashmap.put(info,"工作");
						infoList.add(hashmap);
						infoMap.put(info,null);
					}
				}
				
				
				// TYPE_OTHER numbers are appended only while the list holds fewer than four
				// entries.
				List<String> otherInfos = getPhoneNumbers(labelId,CommonDataKinds.Phone.TYPE_OTHER); 
				//其他类型电话，电话总数不超过4个
				for(int i=0;i<otherInfos.size() && infoList.size()<4;i++){
					if(otherInfos.get(i)!=null)
					{
						String info = otherInfos.get(i).replaceAll("-", "");
						if(info.length()>0){
							HashMap<String,String> hashmap = new HashMap<String,String>();
							hashmap.put(info,"其他");
							infoList.add(hashmap);
							infoMap.put(info,null);
						}
					}
				}
				
				// The map's "number" value is split on newlines, and entries not already in
				// infoMap are appended until the list has five. With mobile and home already
				// listed and "a\nb\nc\nd", it adds a, b and c; only indexes 0 to 3 reach a phone
				// slot below, so c is not shown.
				if(infoList.size() < 4){
					String[] numbers = cardInfoMap.get("number").split("\n");
					if(numbers.length>0){
						//电话总数最多5个
						for(int i=0; i<numbers.length && infoList.size()<5; i++){
							if(!infoMap.containsKey(numbers[i])){
								HashMap<String,String> hashmap = new HashMap<String,String>();
								hashmap.put(numbers[i],"其他");
								infoList.add(hashmap);
								infoMap.put(numbers[i],null);
							}
						}
					}
				}
				
				// Index i picks the slot: entry 0 fills phone1 and label1, up to entry 3 for
				// phone4; each map holds one entry, so the inner loop runs once.
				if(infoList.size() >= 1){
					for(int i=0;i<infoList.size();i++){
						Map<String,String> infoMap2 = infoList.get(i);
						Iterator<Entry<String, String>> entries = infoMap2.entrySet().iterator();
						
						while(entries.hasNext()){
							Map.Entry<String, String> entry = entries.next();
							
							switch(i){
								case 0:
									phone1 = entry.getKey();
									label1View.setText(entry.getValue());
									break;
								case 1:
									phone2 = entry.getKey();
									label2View.setText(entry.getValue());
									break;
								case 2:
									phone3 = entry.getKey();
									label3View.setText(entry.getValue());
									break;
								case 3:
									phone4 = entry.getKey();
									label4View.setText(entry.getValue());
									break;
								default:
									break;
							}
						}
					}
				}else{
					phonesLayout.setVisibility(View.GONE);
				}
				
				if("".equals(phone1)){
					phone1Layout.setVisibility(View.GONE);
				}
				phone1Button.setText(phone1);
				
				if("".equals(phone2)){
					phone2Layout.setVisibility(View.GONE);  
					phone2ExtraLayout.setVisibility(View.GONE); 
				}
				phone2Button.setText(phone2);
				
				if("".equals(phone3)){
					phone3Layout.setVisibility(View.GONE);
					phone3ExtraLayout.setVisibility(View.GONE);
				}
				phone3Button.setText(phone3);
				
				if("".equals(phone4)){
					phone4Layout.setVisibility(View.GONE);
					phone4ExtraLayout.setVisibility(View.GONE);
				}
				phone4Button.setText(phone4);
			}
			
			//隐藏分组布局
			groupsLayout.setVisibility(View.GONE);
		}
		

		// Bound for both card types, after the branches have set email.
		emailButton.setOnClickListener(new EmailClickListener(this));
		
		// Runs for both branches; personal cards never set org, so their organisation row is
		// always hidden here.
		if("".equals(org)){
			orgRowLayout.setVisibility(View.GONE);
		}
		orgView.setText(org);
			
		// Hides the bottom row when email and the org field are both empty; for "E" cards this
		// follows the earlier check on orgView's trimmed text.
		if("".equals(email) && "".equals(org)){
			bottomLayout.setVisibility(View.GONE);
		}

	}

	private void bindClickListeners() {
		// One listener handles six buttons, so it must tell them apart by the view it receives;
		// this must run after bindViews or the button fields are null.
		sendButton.setOnClickListener(clickListener);
		phone1Button.setOnClickListener(clickListener);
		phone2Button.setOnClickListener(clickListener);
		phone3Button.setOnClickListener(clickListener);
		phone4Button.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 生成vCard并以二维码分享
	 */
	final void shareVCard() {
        // "E" cards get hand-built vCard 3.0 lines separated by "\n": phone1 as TEL;CELL, the
        // short code in phone2 as TEL;WORK, phone3 and phone4 as plain TEL, and empty fields
        // omitted. With only phone1 "123" set it gives BEGIN, VERSION, N, "TEL;CELL:123" and END.
        StringBuffer bf = new StringBuffer();
        if("E".equals(cardType))
        {
            bf.append("BEGIN:VCARD").append("\n");
            bf.append("VERSION:3.0").append("\n");
            bf.append("N:").append(cardName).append("\n");
            if (phone1.length() > 0) {
            	bf.append("TEL;CELL:").append(phone1).append("\n");
            }
            if (phone2.length() > 0) {
            	bf.append("TEL;WORK:").append(phone2).append("\n");
            }
            if (phone3.length() > 0) {
            	bf.append("TEL:").append(phone3).append("\n");
            }
            if (phone4.length() > 0) {
            	bf.append("TEL:").append(phone4).append("\n");
            }
            if (email.length() > 0) {
            	bf.append("EMAIL:").append(email).append("\n");
            }
            if (role.length() > 0) {
                bf.append("ROLE:").append(role).append("\n");
            }
            if (title.length() > 0) {
              bf.append("TITLE:").append(title).append("\n");
            }
            if (org.length() > 0) {
              bf.append("ORG:").append(org).append("\n");
            }
            bf.append("END:VCARD");
        }
        else
        {
        	// Personal cards are loaded by their contacts "id" and written through
        	// ContactVCardBuilder; on IOException the error is logged and whatever text was
        	// already written is still shared.
        	ContactVCardBuilder mContactVCardBuilder
            = new ContactVCardBuilder(context); //构建个人联系人的vCard格式
        	ContentResolver mContentResolver = getContentResolver();
        	mContactVCardBuilder.loadContact(cardInfoMap.get("id"), mContentResolver, context);
            try {
            	mContactVCardBuilder.writeTo(bf);
            } catch (IOException e) {
            	Log.e("CardInfoActivity", "生成vcard格式失败", e);
            }
        }
        // The vCard text goes to QRCodeActivity under the "str" extra.
        Intent qrCodeIntent = new Intent(CardInfoActivity.this, QRCodeActivity.class);
        qrCodeIntent.putExtra("str", bf.toString());
        startActivity(qrCodeIntent);
    }
	
	public void loadCardInfo(){
		// The Intent must carry "cardInfoMap" with a "flag" key, since toString is called on the
		// value with no null check.
		cardInfoMap = (HashMap<String, String>)getIntent().getSerializableExtra("cardInfoMap");
		cardType = cardInfoMap.get("flag").toString();
		
		if("E".equals(cardType))
		{
			// "E" cards must also carry "is_show"; "1" keeps the mobile number out of phone1, and
			// any other value shows "mobile".
			showFlag = cardInfoMap.get("is_show").toString();
			if("1".equals(showFlag))
			{
				phone1 = "";  
			}
			else
			{
				phone1 = cardInfoMap.get("mobile").toString();  //手机号码
			}
			//cardInfoMap: 短码、电话、电话2	 
			// Each key has its own try block, so a missing key leaves only its own phone at "".
			try {
				phone2 = cardInfoMap.get("short_code").toString();  
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try {
				phone3 = cardInfoMap.get("mobile2").toString();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try {
				phone4 = cardInfoMap.get("work_phone").toString();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		try {
			// A missing "card_email" throws on toString; the catch logs it and email keeps its
			// earlier value.
			email = cardInfoMap.get("card_email").toString();    //邮箱
			if(email == null)
			{
				email = "";
			}
		} catch (Exception e) {
			Log.e("CardInfoActivity", "个人联系人邮箱参数有误！");
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//IMS终端屏幕显示为横向
		if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
            //横向显示
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// loadCardInfo must run before fillViews, which reads cardType, the phone fields and
		// cardInfoMap; bindViews must also run before fillViews, or the view fields are still
		// null.
		setContentLayout(R.layout.activity_card_info);
		
		//联系人头像图片工具初始化，用于显示图片
		mAbImageLoader = new com.ab.a.i(context);
		mAbImageLoader.d(100);
    	mAbImageLoader.e(100);
    	mAbImageLoader.f(1);
        //默认显示图片
    	mAbImageLoader.c(R.drawable.avatar_enterprise);
    	
    	//初始化数据
    	loadCardInfo();
    	//获取控件
		bindViews();
		//为控件填充数据
		fillViews();
		//绑定事件
		bindClickListeners();
	}
}
