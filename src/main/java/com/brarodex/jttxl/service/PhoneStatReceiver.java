/*
 * Shows a floating caller card for outgoing and ringing calls. onReceive stamps the time and stops
 * unless the user is logged in. It then reads four display switches and calls showCallCard
 * (enterprise cards), showCrmCard (card folder), or both; on idle it removes the floating view.
 * Both show methods clean the number with localNumber, query DatabaseHelper, fill the call_card
 * layout and display it through FloatingWindow. The static networkType is refreshed by every
 * onReceive and read by localNumber.
 */
package com.brarodex.jttxl.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.a.i;
import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.PrefsHelper;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;
import com.brarodex.app.jttxl.util.AppManager;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.widget.FloatingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneStatReceiver extends BroadcastReceiver 
{
	/**
	 * Taken from the ringing broadcast's extra and passed straight to both card methods; may be
	 * null.
	 */
	private String incomingNumber = null;
	private PrefsHelper prefs;
	private Handler handler;

	/**
	 * Static because localNumber is static. It is empty until the first onReceive, so the IMS
	 * check fails until then.
	 */
	private static String networkType = "";
	/**
	 * The number as the cards store it, or null when nothing is left to look up.
	 */
	private static String localNumber(String phoneNumber)
	{
		// A null input gives null, and both callers then show nothing.
		if (phoneNumber == null) return null;
		// 形如"12345:56789"的号码，去掉冒号及前面一部分
		int idx = phoneNumber.indexOf(":");
		// Only the part after the first colon is kept.
		if (idx >= 0) {
			phoneNumber = phoneNumber.substring(idx + 1);
		}
			
		// Input such as "123:" leaves an empty string and yields null.
		if ((phoneNumber == null) || phoneNumber.length() == 0)
		{
			return null;
		}
		if (phoneNumber.startsWith("86"))
		{
			phoneNumber = phoneNumber.substring(2);
		}
		if (phoneNumber.startsWith("+86"))
		{
			phoneNumber = phoneNumber.substring(3);
		}
		if (phoneNumber.startsWith("0086"))
		{
			phoneNumber = phoneNumber.substring(4);
		}
		// IMS网络下号码可能多一个前导0，需要去掉
		if ("IMS".equals(networkType))
		{
			if (phoneNumber.charAt(0)=='0')
			{
				phoneNumber = phoneNumber.substring(1);
			}
		}
		return phoneNumber;
	}

	/**
	 * 判断类型，显示通话名片
	 */
	public static void showCallCard(Context context, String phoneNumber)
	{
		phoneNumber = localNumber(phoneNumber);
		if (phoneNumber == null) return;
		
		
		// Without a stored user record no card is shown.
		User user = UserInfoStore.getUser(context);
		if (user == null) return;
		
		DatabaseHelper helper = new DatabaseHelper(context);

		try 
		{
			// Own-enterprise cards are searched first. The number may equal the mobile, short
			// code, second mobile or work phone, and the first row returned wins.
			String sql = "select flag,card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show,mobile2,work_phone "
					+ " from tb_ent_card where mobile=? or short_code=? or mobile2=? or work_phone= ? ";
			ArrayList<HashMap<String, String>> contacts = helper.queryList(sql, new String[] { phoneNumber,
																							   phoneNumber,
																							   phoneNumber, phoneNumber});
			
			HashMap<String, String> person = new HashMap<String, String>();
			/* 是否来自其他企业名片表 */
			String isOrgContact = "NO";

			// With no own-enterprise match, the other-enterprise table is tried; no match in
			// either ends the method without a window.
			if (contacts == null || contacts.size() == 0)
			{
				// 本企业名片中查询不到，则查询其他企业名片
				sql = "select flag,card_id,ent_id,card_name,mobile,short_code,depart_name,card_email,card_level,py_j,py_q,py_j_num,py_q_num,is_show,mobile2,work_phone"
						+ " from tb_other_ent_card where mobile=? or short_code=? or mobile2 = ? or work_phone = ? ";
				contacts = helper.queryList(sql, new String[]{phoneNumber, phoneNumber, phoneNumber, phoneNumber});
				
				if (contacts == null || contacts.size() == 0)
				{
					return;
				}
				// This flag later picks the user table and whether groups come from OtherEntDao or
				// EntCardCache.
				isOrgContact = "YES";
			}
			
			person = contacts.get(0);

			String sqlUser = "";
			/* 本企业用户表 */
			if ("NO".equals(isOrgContact)) {
				sqlUser = "select flag,user_id,ent_id,mobile,user_sign,user_face,user_bg from tb_ent_user where mobile=?";
			} else {/* 其他企业用户表 */
				sqlUser = "select flag,user_id,ent_id,mobile,user_sign,user_face,user_bg from tb_other_ent_user where mobile=?";
			}

			HashMap<String, String> userInfo = null;
			// The user row is looked up by the card's own mobile, not the dialled number, so a
			// call to a short code still finds the avatar and sign.
			if (CommonUtils.trimOrEmpty(person.get("mobile")).length() > 0) {
				ArrayList<HashMap<String, String>> users = helper.queryList(sqlUser,  new String[] {person.get("mobile")});
				if (users != null && users.size() > 0) {
					userInfo = users.get(0);
				}
			}

			// The null parent means the root's layout parameters from the XML are not applied.
			LayoutInflater mLiInflater = LayoutInflater.from(context);
			View view = mLiInflater.inflate(R.layout.call_card, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.card_photo);
			TextView nameTxtView = (TextView) view.findViewById(R.id.card_name);
			TextView phoneTxtView = (TextView) view.findViewById(R.id.card_mobile);
			TextView entNameTxtView = (TextView) view.findViewById(R.id.card_compamy);
			TextView departTxtView = (TextView) view.findViewById(R.id.card_depart);
			TextView userSignTxtView = (TextView) view.findViewById(R.id.card_user_sign);
			ImageView linkImageView = (ImageView) view.findViewById(R.id.call_card_link);
			// 头像地址
			String userFace = "";
			// 个性签名
			String userSign = "";
			if (userInfo != null){
				userFace = CommonUtils.trimOrEmpty(userInfo.get("user_face"));
				userSign = CommonUtils.trimOrEmpty(userInfo.get("user_sign"));
			}

			
			//企业简称
			String entSimpName = "";
			//企业全称
			String entName = "";
			//查询人脉所在的企业
			ArrayList<HashMap<String, String>> entInfos = helper.queryList("select ent_id,ent_name,ent_simp_name,ent_logo,card_num"
					+ " from tb_other_ent_info where ent_id = ?", new String[]{CommonUtils.trimOrEmpty(person.get("ent_id"))});
			// If the card's ent_id has a tb_other_ent_info row, that row's short name is used, or
			// its full name when the short name is empty. Otherwise the logged-in user's own
			// company name is used, with the same fallback.
			if (entInfos != null && entInfos.size() > 0) {
				entSimpName = entInfos.get(0).get("ent_simp_name");
				entName = entInfos.get(0).get("ent_name");
				if (entSimpName == null || entSimpName.length() == 0){
					entSimpName = entName;
				}
			} else {
				//我自己所处的企业
				entSimpName = user.getEntSimpName();
				if (entSimpName == null || entSimpName.length() == 0) {
					entSimpName = CommonUtils.trimOrEmpty(user.getEntName());
				}
			}
			
			// 查询职位，所在组织信息
            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            /* 上级组织id */
            String supGroupId = "";
            /* 组织名 */
            String sGroupName = "";
            /* 下级组织名 */
            String tempInfo = "";
            StringBuffer userInfor = new StringBuffer();
            String positionInfo = "";
            // 按人脉来源查询不同的组织表
            if ("YES".equals(isOrgContact)) {
                // 查询职位，所在组织信息
                list = OtherEntDao.queryCardGroups(context,person.get("card_id"));  
                // Climbs from the card's group through sup_group_id. For Team→Dept→Corp, the loop
                // ends with tempInfo "Dept" and sGroupName "Corp", giving "\nduty\nCorp\nDept". If
                // the first group has no parent, the result is "\nduty\nTeam\n".
                if (list != null && list.size() > 0) {
                    supGroupId = list.get(0).get("sup_group_id");
                    sGroupName = list.get(0).get("group_name");
                    List<HashMap<String, String>> groupList2 = new ArrayList<HashMap<String, String>>();
                    while (!"".equals(supGroupId)) {
                        tempInfo = sGroupName;
                        groupList2 = OtherEntDao.queryGroupById(context,supGroupId);
                        // The reset ends the loop when a parent id is not found; otherwise the
                        // same id would be queried forever.
                        supGroupId = "";
                        //循环取出组织信息
                        if (groupList2.size() > 0) {
                            sGroupName = groupList2.get(0).get("group_name");
                            supGroupId = groupList2.get(0).get("sup_group_id");
                        }
                    }
                    if (list.size() > 0) {
                        tempInfo = "\n" + list.get(0).get("duty") + "\n" + sGroupName + "\n" + tempInfo;
                    }
                    userInfor.append(tempInfo);
                    positionInfo = userInfor.toString();
                }
            } else {
                // 查询职位，所在组织信息
                list = EntCardCache.loadGroupsOfCard(context,person.get("card_id"));  
                // Same climb as the other-enterprise branch, but reading own-enterprise groups
                // through EntCardCache.
                if (list != null && list.size() > 0) {
                    supGroupId = list.get(0).get("sup_group_id");
                    sGroupName = list.get(0).get("group_name");
                    List<HashMap<String, String>> groupList2 = new ArrayList<HashMap<String, String>>();
                    while (!"".equals(supGroupId)) {
                        tempInfo = sGroupName;
                        groupList2 = EntCardCache.loadGroupById(context, supGroupId);
                        // Reset for the same reason as in the other-enterprise loop.
                        supGroupId = "";
                        //循环取出组织信息
                        if (groupList2.size() > 0) {
                            sGroupName = groupList2.get(0).get("group_name");
                            supGroupId = groupList2.get(0).get("sup_group_id");
                        }
                    }
                    if (list.size() > 0) {
                        tempInfo = "\n" + list.get(0).get("duty") + "\n" + sGroupName + "\n" + tempInfo;
                    }
                    userInfor.append(tempInfo);
                    positionInfo = userInfor.toString();
                }
                
            }
            // 有组织信息时，使用组织信息
            String departInfo = "";
            // positionInfo always starts with "\n", which substring(1) drops. Only when no group
            // was found does the card's depart_name text appear instead.
            if (positionInfo.length() > 0) {
                departInfo = positionInfo.substring(1);
            } else { 
           	    // 如果没有组织信息，则使用名片中的部门
                departInfo = CommonUtils.trimOrEmpty(person.get("depart_name"));       
            }

			String card_name = person.get("card_name");
			nameTxtView.setText(card_name);
			// 显示处理后的号码
			phoneTxtView.setText(phoneNumber);
			
			if (departInfo.length() > 0) {
				departTxtView.setText(departInfo);
				departTxtView.setVisibility(View.VISIBLE);
			} else {
				departTxtView.setVisibility(View.GONE);
			}
			
			// Empty strings hide the matching row rather than leaving a blank line.
			if (entSimpName.length() > 0){
				entNameTxtView.setText(CommonUtils.trimOrEmpty(entSimpName));
				entNameTxtView.setVisibility(View.VISIBLE);
			}
			else{
				entNameTxtView.setVisibility(View.GONE);
			}
			
			if (userSign.length() > 0){
				userSignTxtView.setText(userSign);
				userSignTxtView.setTextColor(Color.rgb(111, 252, 223));
				userSignTxtView.setVisibility(View.VISIBLE); 
			}
			else{
				userSignTxtView.setVisibility(View.GONE);
			}
			
			// Exceptions after this point leave the window shown; earlier ones show nothing.
			FloatingWindow.show(context, view);

			// Touch handling is attached after the view is added.
			view.setOnTouchListener(new ViewDragTouchListener(view));

			//用图片加载器，支持各种缓存及异步加载
			i loader = new i(context);
			// 宽度、高度、裁剪模式、默认头像
			loader.d(100);
			loader.e(100);
			loader.f(1);
			loader.c(R.drawable.cm_head_img);
			// 调整图像地址
			String headerImg = Endpoints.joinCdnPath(userFace);

			// The path came from joinCdnPath, whereas showCrmCard builds its path with
			// joinUploadPath.
			loader.a(imageView, headerImg);

			linkImageView.setOnClickListener(new ContextClickListener(context));
		}
		catch (Exception e) 
		{
			// Database, view or lookup failures are only printed, so the broadcast still
			// completes.
			e.printStackTrace();
		}

	}
	
	
	
	/**
	 * Same flow as showCallCard, but against tb_crm_card. It ignores rows not marked '0' in
	 * crm_card_is_del and compares only the two mobile columns. It needs no logged-in user record
	 * and does no user or group lookups. The sign view keeps its inflated state.
	 */
	public static void showCrmCard(Context context, String phoneNumber)
	{
		phoneNumber = localNumber(phoneNumber);
		if (phoneNumber == null) return;
		
		DatabaseHelper helper = new DatabaseHelper(context);

		try 
		{
			//查询名片夹号码
			String sql = "select crm_card_is_del,crm_card_id,user_id,user_mobile,ent_id,crm_card_chn_name,crm_card_en_name,crm_card_headImage,crm_card_mobile,crm_card_mobile2,"
	    			+ "crm_card_workPhone,crm_card_workPhone2,crm_card_email,crm_card_duty,crm_card_company,crm_card_com_web,crm_card_com_fax,crm_card_com_addr,"
	    			+ "crm_card_name_PY_J,crm_card_name_PY_Q,crm_card_level,create_date,modify_date,crm_group_id,py_j_num,py_q_num from tb_crm_card where crm_card_is_del = '0' and (crm_card_mobile = ? or crm_card_mobile2 = ?)  ";
	    	
			Log.i("PhoneStatReceiver","====名片夹号sql ："+ sql);
			ArrayList<HashMap<String, String>> crmList = helper.queryList(sql,  new String[] {phoneNumber,phoneNumber});
			
			HashMap<String,String> crm = new HashMap<String,String>();
			//名片夹
			if (crmList != null && crmList.size() >0){
				crm = crmList.get(0);
			} else{
				return;
			}

			String crm_card_headImage = CommonUtils.trimOrEmpty(crm.get("crm_card_headImage"));
			
			LayoutInflater mLiInflater = LayoutInflater.from(context);
			View view = mLiInflater.inflate(R.layout.call_card, null);
			
			ImageView imageView = (ImageView) view.findViewById(R.id.card_photo);
			TextView nameTxtView = (TextView) view.findViewById(R.id.card_name);
			TextView mobileTxtView = (TextView) view.findViewById(R.id.card_mobile);
			TextView companyTxtView = (TextView) view.findViewById(R.id.card_compamy);
			// On this card the depart slot holds the duty text.
			TextView dutyTxtView = (TextView) view.findViewById(R.id.card_depart);
			
			ImageView linkImageView = (ImageView) view.findViewById(R.id.call_card_link);
			// 头像地址
			String userFace = crm_card_headImage;
			
			String name = crm.get("crm_card_chn_name");
			
			nameTxtView.setText(name);
			mobileTxtView.setText(phoneNumber);
			
			String company = CommonUtils.trimOrEmpty(crm.get("crm_card_company"));
			if (company.length() > 0){
				companyTxtView.setText(CommonUtils.trimOrEmpty(company));
				companyTxtView.setVisibility(View.VISIBLE);
			} else{
				companyTxtView.setVisibility(View.GONE);
			}
			
			String duty = CommonUtils.trimOrEmpty(crm.get("crm_card_duty"));
			if (duty.length() > 0){
				dutyTxtView.setText(duty);
				dutyTxtView.setVisibility(View.VISIBLE);
			} else{
				dutyTxtView.setVisibility(View.GONE);
			}
			
		
			
			FloatingWindow.show(context, view);

			// Uses the second drag listener variant, created with the inflated view.
			view.setOnTouchListener(new ViewDragTouchListener2(view));

			//用图片加载器，支持各种缓存及异步加载
			i loader = new i(context);
			// 宽度、高度、裁剪模式、默认头像
			loader.d(100);
			loader.e(100);
			loader.f(1);
			loader.c(R.drawable.cm_head_img);
			// 调整图像地址
			String headerImg = Endpoints.joinUploadPath(userFace);
				
			loader.a(imageView, headerImg);

			// Uses the second click listener variant, created with the context.
			linkImageView.setOnClickListener(new ContextClickListener2(context));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Refreshed before any number is cleaned, so localNumber sees this broadcast's network
		// type.
		networkType = DisplayUtils.getNetworkType(context);

		prefs = new PrefsHelper(context);
		// A new Handler each time, bound to the thread running onReceive; the delayed tasks below
		// run on it.
		handler = new Handler();
		
		// Written for every broadcast, because it comes before the login check.
		prefs.putLong("p_dail_change_date", System.currentTimeMillis());
		String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

		// 没有登录
		if(!"1".equals(prefs.getString("p_login")))
		{
			return;
		}
		
		//人脉选项
		boolean isshowcall = "1".equals(prefs.getString("p_show_call_photo","1"));
		//拨号通话
		boolean isshowbohaocall = "1".equals(prefs.getString("p_show_bohao_call_photo","1"));
		
		//名片夹选项
		boolean isshowCrm = "1".equals(prefs.getString("p_show_crm_call_photo","1"));
		// Every switch defaults to "1", so all cards show until a switch is set to something else.
		boolean isshowBaoBoCrm = "1".equals(prefs.getString("p_show_crm_bohao_photo","1"));
		// An outgoing call can show both cards, each followed by its own task 1000 ms later.
		if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) 
		{
			if(isshowbohaocall)
			{
				if (phoneNumber != null && phoneNumber.length() > 0)
				{
					showCallCard(context, phoneNumber);
					// 设置一次性的1秒延时
					 handler.postDelayed(new PhoneStatUpdateTask(this, context), 1000);
				}				
			}
			if (isshowBaoBoCrm){
				if (phoneNumber != null && phoneNumber.length() > 0 ){
					Log.i("PhoneStatReceiver","====名片夹号显示窗口 ："+ phoneNumber);
					showCrmCard(context, phoneNumber);
					handler.postDelayed(new PhoneStatRefreshTask(this, context), 1000);
				}
			}

		}
		else
		{
			// Any other action reads the live call state from TelephonyManager rather than the
			// intent's state extra; states other than ringing and idle do nothing.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState())
			{
				// 电话等待接听
				case TelephonyManager.CALL_STATE_RINGING:
					// A null or prefix-only number makes both show methods return early.
					incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
					if(isshowcall)
					{
						//来电提醒，关闭通话中应用
						AppManager.killBackgroundApps(context);
						showCallCard(context, incomingNumber);
						
					}					
					if (isshowCrm){
						// With both switches on, background apps are killed twice and both cards
						// are requested.
						AppManager.killBackgroundApps(context);
						showCrmCard(context,incomingNumber);
					}
					break;
				// 电话挂机
				case TelephonyManager.CALL_STATE_IDLE:
					// On IMS networks the floating card is left up at idle.
					if (!"IMS".equals(networkType))
					{
						FloatingWindow.removeFloatView(context);	
					}
					break;
			}
		}
	}
	
	
	
}
