/*
 * Shows the detail screen for one contact that arrives in the launching Intent as a serialized
 * string map. onCreate sets up the image loader. It then runs readIntentData, which copies map
 * values into string fields, and bindViews, which looks up widgets and attaches long-click and
 * per-number icon listeners. Next, fillCard fills the views and hides empty sections, and
 * setClickListeners wires the remaining buttons. A flag value of "E" selects the enterprise path,
 * which reads the avatar, group membership and organization name from the local database. Any
 * other flag is treated as a phone-book contact whose numbers arrive newline-joined under
 * "number".
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.DatabaseHelper;
import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人联系人的信息
 *
 */
public class GroupLinkInfoActivity extends BaseActivity {
	
	/**
	 * 返回
	 */
	private Button back;
	
	/**
	 * 头像
	 */
	private ImageView photo;
	
	/**
	 * 姓名
	 */
	private TextView nameAndOrg;
	
	/**
	 * Text shown with the avatar; fillCard clears it on the enterprise path when no user record is
	 * found for the card.
	 */
	private TextView fontPhoto;
	
	/**
	 * 手机1
	 */
	Button mobilePhone;
	
	/**
	 * 短号
	 */
	Button iptel;
	
	/**
	 * 手机2
	 */
	Button weiDing;
	
	/**
	 * 固话
	 */
	Button fixedPhone;
	
	/**
	 * 添加到联系人
	 */
	private Button addIntoContacts;
	
	/**
	 * 电话号码区域
	 */
	private LinearLayout phoneInfo;
	
	/**
	 * 手机1区域
	 */
	private LinearLayout llPhone1;
	
	/**
	 * 短号区域
	 */
	private LinearLayout llPhone2;
	
	/**
	 * 手机2区域
	 */
	private LinearLayout llPhone3;
	
	/**
	 * 固话区域
	 */
	private LinearLayout llPhone4;
	
	/**
	 * 短号区域的分隔线
	 */
	private LinearLayout llPhone11;
	
	/**
	 * 手机2区域的分隔线
	 */
	private LinearLayout llPhone21;
	
	/**
	 * 固话区域的分隔线
	 */
	private LinearLayout llPhone31;
	
	/**
	 * 所属所在的群组
	 */
	private LinearLayout partGroup;
	
	/**
	 * 该联系人的职务
	 */
	private TextView postName;
	
	/**
	 * 该联系人的名称
	 */
	private TextView postNameAndOrg;
	
	/**
	 * 如果该联系人不属于任何群组显示的区域
	 */
	private LinearLayout addtoGroup;
	
	/**
	 * 联系人区域
	 */
	private LinearLayout linkman;
	
	/**
	 * 邮箱区域
	 */
	private LinearLayout emailinfo;
	
	/**
	 * 个人联系人对应的单位区域
	 */
	private LinearLayout lidInfo;
	
	/**
	 * 联系人对应的单位名和邮箱的区域
	 */
	private LinearLayout lidAndInfo;
	
	/**
	 * 邮箱
	 */
	private Button email;
	
	/**
	 * 联系人的单位名称
	 */
	private TextView lid;
	
	/**
	 * 拨打手机1
	 */
	private ImageButton toMobilePhone;
	
	/**
	 * 拨打手机2
	 */
	private ImageButton toWeiDing;
	
	/**
	 * 拨打固话
	 */
	private ImageButton toFixedPhone;
	
	/**
	 * 拨打短号
	 */
	private ImageButton toiptel1;
	
	/**
	 * 是否隐藏手机号（1=隐藏）
	 */
	private String showFlag = "";
	
	/**
	 * 联系人的来源：E为单位联系人，其他为手机联系人
	 */
	private String cardFlag = "";
	
	/**
	 * 联系人的名称
	 */
	private String card_name = "";
	
	/**
	 * 联系人的手机1
	 */
	private String mobile = "";
	
	/**
	 * 联系人的短号
	 */
	private String iptel1value = "";
	
	/**
	 * 联系人的手机2
	 */
	private String weiding = "";
	
	/**
	 * 联系人的固话
	 */
	private String mobile2 = "";
	
	/**
	 * 联系人的邮箱
	 */
	String email1 = "";
	
	/**
	 * 联系人对应的单位中文名称
	 */
	private String lidValue = "";
	
	/**
	 * 职位（总经理等）
	 */
	private String title = "";
	
	/**
	 * 职务
	 */
	private String post_name = "";
	
	/**
	 * 剪切板管理
	 */
	ClipboardManager clipboardManager = null;
	
	/**
	 * 一个联系人的信息
	 */
	private HashMap<String, String> cardInfoMap = new HashMap<String, String>();
	
	private HashMap<String, String> recentCardMap = new HashMap<String, String>();
	
	/**
	 * 该联系人所属的所有的群组
	 */
	private ArrayList<HashMap<String, String>> allCardList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * 单位类型
	 */
	private String entGroupType = "";
	
	/**
	 * 展现界面的头像
	 */
	private com.ab.a.i imageLoader = null;
	
	/**
	 * 界面上按钮的点击监听
	 */
	private View.OnClickListener clickListener = new LinkInfoClickListener(this);
	
	/**
	 * 长按电话号码时的监听
	 */
	private View.OnLongClickListener longLinkNumberClickListener = new LinkNumberLongClickListener(this);
	
	//展示拨打电话的对话框
	final void showChoiceDialog(String[] gs, final String callTo) {
		// Every item in gs goes to a listener built with the same callTo value, so all choices act
		// on one number; the cancel button gets its own dismiss listener.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setItems(gs,
						new LinkCallDialogListener(this,callTo))
				.setNegativeButton("取消",
						new GroupLinkDismissListener(this))
				.show();
	}
	
	/**
	 * 获取单位所属的顶层群组名称
	 * @param groupId
	 * 		相对应的群组id
	 * @return
	 * 		顶层群组名称
	 */
	private String getTopGroupName(String groupId){
		// Walks up the parent chain. Each lookup by id yields a group row: its group_name becomes
		// the current answer and its sup_group_id becomes the next id to look up. Example: id 7
		// gives {group_name A, sup_group_id 3}, and id 3 gives {group_name B, sup_group_id ""}, so
		// B is returned.
		String supId = "";
		String topGroupName = "";
		ArrayList<HashMap<String, String>> groupList = new ArrayList<HashMap<String,String>>();
		// An empty id skips the lookup, and the method returns "".
		if(!"".equals(groupId)){
			supId = groupId;
			while(true){
				groupList = OtherEntDao.queryGroupById(context, supId);
				if(groupList != null && groupList.size() > 0){
					supId = groupList.get(0).get("sup_group_id");
					topGroupName = groupList.get(0).get("group_name");
					if(!"".equals(supId)){
						continue;
					}else{
						break;
					}
				}else{
					//找不到上级群组时结束查找
					break;
				}
			}
		}
		return topGroupName;
	}
	
	/**
	 * 绑定事件到某个控件上
	 */
	private void bindViews(){
		//返回
		back = (Button) findViewById(R.id.back_button);
		//联系人头像
		photo = (ImageView) findViewById(R.id.Fragment_Activity_linkman_photo);
		//联系人名称
		nameAndOrg = (TextView) findViewById(R.id.my);
		//联系人名称的第一个字
		fontPhoto = (TextView) findViewById(R.id.tv_link_line_font);
		//手机1
		mobilePhone = (Button) findViewById(R.id.Fragment_Activity_linkman_tel);
		//长按手机号
		mobilePhone.setOnLongClickListener(longLinkNumberClickListener);
		// All four number buttons share one long-click listener instance.
		iptel = (Button) findViewById(R.id.Fragment_Activity_linkman_tel1);
		//长按短号
		iptel.setOnLongClickListener(longLinkNumberClickListener);
		weiDing = (Button) findViewById(R.id.Fragment_Activity_linkman_tel2);
		//长按手机2
		weiDing.setOnLongClickListener(longLinkNumberClickListener);
		fixedPhone = (Button) findViewById(R.id.Fragment_Activity_linkman_tel3);
		//长按固话
		fixedPhone.setOnLongClickListener(longLinkNumberClickListener);
		addIntoContacts = (Button) findViewById(R.id.Fragment_Activity_linkman_addContacts);
		phoneInfo = (LinearLayout) findViewById(R.id.phoneInfo);
		llPhone1 = (LinearLayout) findViewById(R.id.llPhone1);
		llPhone2 = (LinearLayout) findViewById(R.id.llPhone2);
		llPhone3 = (LinearLayout) findViewById(R.id.llPhone3);
		llPhone4 = (LinearLayout) findViewById(R.id.llPhone4);
		llPhone11 = (LinearLayout) findViewById(R.id.llPhone11);
		llPhone21 = (LinearLayout) findViewById(R.id.llPhone21);
		llPhone31 = (LinearLayout) findViewById(R.id.llPhone31);
		partGroup = (LinearLayout) findViewById(R.id.link_part_group);
		postName = (TextView) findViewById(R.id.tv_binary);
		postNameAndOrg = (TextView) findViewById(R.id.tv_organization);
		addtoGroup = (LinearLayout) findViewById(R.id.llAddToGroup);
		linkman = (LinearLayout) findViewById(R.id.linkman);
		emailinfo = (LinearLayout) findViewById(R.id.emailinfo);
		lidInfo = (LinearLayout) findViewById(R.id.llLid);
		lidAndInfo = (LinearLayout) findViewById(R.id.linkinfo);
		email = (Button) findViewById(R.id.Fragment_Activity_linkman_email);
		lid = (TextView) findViewById(R.id.Fragment_Activity_linkman_lid);
		toMobilePhone = (ImageButton) findViewById(R.id.Fragment_Activity_linkman_tel_tocall);
		// Each call icon gets its own listener class, one per number slot (mobile 1, short code,
		// mobile 2, fixed line).
		toMobilePhone.setOnClickListener(new LinkPhone1SmsListener(this));
		toiptel1 = (ImageButton) findViewById(R.id.Fragment_Activity_linkman_tel1_tocall);
		toiptel1.setOnClickListener(new LinkPhone2SmsListener(this));
		toWeiDing = (ImageButton) findViewById(R.id.Fragment_Activity_linkman_tel2_tocall);
		toWeiDing.setOnClickListener(new LinkPhone3SmsListener(this));
		toFixedPhone = (ImageButton) findViewById(R.id.Fragment_Activity_linkman_tel3_tocall);
		toFixedPhone.setOnClickListener(new LinkPhone4SmsListener(this));
	}
	
	/**
	 * 分析联系人的类型，并添加到相应的分类中显示出来
	 */
	private void fillCard(){
		if("E".equals(cardFlag)){
			// Looks up the user by the map's raw mobile entry rather than the mobile field, which
			// readIntentData blanks when is_show is "1". The avatar can therefore still be found
			// for a hidden number.
			HashMap<String, String> personalCardMap = OtherEntDao.queryUserByMobile(context, cardInfoMap.get("mobile").toString(), cardInfoMap.get("ent_id").toString());
			if(personalCardMap != null){
				String cardHeadImage = CommonUtils.trimOrEmpty(personalCardMap.get("user_face"));
				imageLoader.a(photo, Endpoints.joinCdnPath(cardHeadImage));
			}else{
				// With no user row, a built-in photo is chosen from the number by DisplayUtils; -1
				// means no match and falls back to the empty placeholder.
				if(!"".equals(mobile)){
					int photoResouse = DisplayUtils.getPhotoResource(this, mobile);
					if(photoResouse != -1){
						photo.setImageResource(photoResouse);
					}else{
						photo.setImageResource(R.drawable.empty_photo_chat);
					}
				}else{
					photo.setImageResource(R.drawable.empty_photo_chat);
				}
				fontPhoto.setText("");
			}
			card_name = cardInfoMap.get("card_name").toString();
			//名字在右侧
			nameAndOrg.setText(card_name);
			// Each number row is hidden when its value is empty, while its text is still set. Rows
			// two to four also hide the separator line above them; row one has none.
			if("".equals(mobile)){
				llPhone1.setVisibility(View.GONE);
			}
			mobilePhone.setText(mobile);
			if("".equals(iptel1value)){
				llPhone2.setVisibility(View.GONE);
				llPhone11.setVisibility(View.GONE);
			}
			iptel.setText(iptel1value);
			if("".equals(weiding)){
				llPhone3.setVisibility(View.GONE);
				llPhone21.setVisibility(View.GONE);
			}
			weiDing.setText(weiding);
			if("".equals(mobile2)){
				llPhone4.setVisibility(View.GONE);
				llPhone31.setVisibility(View.GONE);
			}
			fixedPhone.setText(mobile2);
			// The whole phone block is hidden only when all four numbers are empty.
			if("".equals(mobile) && "".equals(iptel1value) && "".equals(weiding) && "".equals(mobile2)){
				phoneInfo.setVisibility(View.GONE);
			}
			allCardList = OtherEntDao.queryCardGroups(context, cardInfoMap.get("card_id").toString());
			if(allCardList.size() > 0){
				addtoGroup.setVisibility(View.GONE);
				for(HashMap<String, String> groupType:allCardList){
					// The row text is prefixed with the top group reached from this group's
					// parent. Example: top group T, group G and duty D give "    T - G - D". A
					// group with an empty parent id gives "    G - D".
					String cardBeLongsGroupName = getTopGroupName(groupType.get("sup_group_id"));
					// Each membership row is a TextView added at runtime, 40dp high, full width
					// and vertically centred.
					LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtils.dip2px(context, 40.0F));
					lp.setMargins(0, 0, 0, 0);
					TextView tv = new TextView(this);
					tv.setLayoutParams(lp);
					tv.setTextAppearance(context, R.style.link_info_name_style);
					tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					if(!"".equals(cardBeLongsGroupName)){
						tv.setText("    " + cardBeLongsGroupName + " - " + groupType.get("group_name") + " - " + groupType.get("duty"));
					}else{
						tv.setText("    " + groupType.get("group_name") + " - " + groupType.get("duty"));
					}
					partGroup.addView(tv);
				}
			}else{
				// With no group rows, the group section is hidden; addtoGroup stays visible only
				// in this case.
				partGroup.setVisibility(View.GONE);
			}
			String ent_id = cardInfoMap.get("ent_id").toString();
			DatabaseHelper db = new DatabaseHelper(context);
			String entNameSQL = "select ent_id,ent_name"
						+ " ,ent_simp_name from tb_other_ent_info where  ent_id = ? ";
			HashMap<String, String> entMap = db.queryFirstRow(entNameSQL, new String[]{ent_id });
			if (entMap == null || entMap.size() <= 0) {
				lidValue = "";
			} else {
				String entName = entMap.get("ent_name");
				String ent_name = entMap.get("ent_simp_name");
				// Prefers the simplified organization name and falls back to the full name when it
				// is null or empty. A missing organization row leaves lidValue as "".
				if (ent_name!=null && !"".equals(ent_name)) {
					lidValue = ent_name;
				} else {
					lidValue = entName;
				}
			}
			lid.setText(lidValue);
			// lidAndInfo is hidden if either the organization name or the email is empty, and
			// linkman is hidden only when both are empty.
			if("".equals(lidValue)){
				lidInfo.setVisibility(View.GONE);
				lidAndInfo.setVisibility(View.GONE);
			}
			email.setText(email1);
			if("".equals(email1)){
				emailinfo.setVisibility(View.GONE);
				lidAndInfo.setVisibility(View.GONE);
			}
			if("".equals(lidValue) && "".equals(email1)){
				linkman.setVisibility(View.GONE);
			}
		}else{
			// Phone-book path: the photo is loaded from the device contacts by photo_id, and a
			// null bitmap falls back to the placeholder.
			Bitmap bitmapFromContacts = ContactHelper.loadContactPhoto(context, cardInfoMap.get("photo_id"));
			if(bitmapFromContacts == null){
				photo.setImageResource(R.drawable.empty_photo_chat);
			}else{
				photo.setImageBitmap(bitmapFromContacts);
			}
			nameAndOrg.setText(cardInfoMap.get("display_name").toString());
			// Numbers are split on newlines, and only the first two are shown. Example:
			// "111\n222\n333" puts 111 in the mobile button and 222 in the short-code button,
			// while 333 is not shown.
			String[] tels=cardInfoMap.get("number").split("\n");
			if(tels.length>1){
				mobilePhone.setText(tels[0].toString());
				iptel.setText(tels[1].toString());
			}else{
				mobilePhone.setText(tels[0].toString());
				iptel.setText("");
				// iptel1value is filled only for "E" cards, so on this path a single number always
				// hides the short-code row and its separator.
				if("".equals(iptel1value)){
					llPhone2.setVisibility(View.GONE);
					llPhone11.setVisibility(View.GONE);
				}
			}
			// The group section and rows three and four are always hidden for phone-book contacts.
			partGroup.setVisibility(View.GONE);
			llPhone3.setVisibility(View.GONE);
			llPhone21.setVisibility(View.GONE);
			llPhone31.setVisibility(View.GONE);
			llPhone4.setVisibility(View.GONE);
		}
		// Shared by both paths. On the phone-book path lidValue stays "", so lidInfo is hidden
		// there, and linkman depends only on the email.
		email.setOnClickListener(new LinkEmailListener(this));
		if("".equals(lidValue)){
			lidInfo.setVisibility(View.GONE);
		}
		lid.setText(lidValue);
		if("".equals(email1) && "".equals(lidValue)){
			linkman.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绑定监听器
	 */
	private void setClickListeners(){
		// One listener handles all of these buttons. It is attached after fillCard so the views
		// already show their data.
		back.setOnClickListener(clickListener);
		mobilePhone.setOnClickListener(clickListener);
		iptel.setOnClickListener(clickListener);
		weiDing.setOnClickListener(clickListener);
		fixedPhone.setOnClickListener(clickListener);
		addIntoContacts.setOnClickListener(clickListener);
	}
	
	/**
	 * 分享
	 */
	final void shareVCard(){
		// Builds vCard 3.0 text line by line, adding each optional property only when its field is
		// non-empty. Mobile 2 and the fixed line both become plain TEL lines. Example: card_name
		// "A" and mobile "139" give BEGIN:VCARD, VERSION:3.0, N:A, TEL;CELL:139, END:VCARD.
		StringBuffer sb = new StringBuffer();
		sb.append("BEGIN:VCARD").append("\n");
		sb.append("VERSION:3.0").append("\n");
		sb.append("N:").append(card_name).append("\n");
		if(mobile.length()>0){
			sb.append("TEL;CELL:").append(mobile).append("\n");
		}
		if(iptel1value.length()>0){
			sb.append("TEL;WORK:").append(iptel1value).append("\n");
		}
		if(weiding.length()>0){
			sb.append("TEL:").append(weiding).append("\n");
		}
		if(mobile2.length()>0){
			sb.append("TEL:").append(mobile2).append("\n");
		}
		if(email1.length()>0){
			sb.append("EMAIL:").append(email1).append("\n");
		}
		if(post_name.length()>0){
			sb.append("ROLE:").append(post_name).append("\n");
		}
		if(title.length()>0){
			sb.append("TITLE:").append(title).append("\n");
		}
		if(lidValue.length()>0){
			sb.append("ORG:").append(lidValue).append("\n");
		}
		sb.append("END:VCARD");
		// The text is handed to QRCodeActivity under the extra key "str".
		Intent intent = new Intent(this, QRCodeActivity.class);
		intent.putExtra("str", sb.toString());
		this.startActivity(intent);
	}
	
	/**
	 * 读取该activity中的Intent数据
	 */
	public void readIntentData(){
		Intent intent = getIntent();
		// Replaces the empty default map with the serialized one. The flag entry must be present,
		// because toString on a missing value throws before any field is set.
		cardInfoMap = (HashMap<String, String>)intent.getSerializableExtra("cardInfoMap");
		cardFlag = cardInfoMap.get("flag").toString();
		try {
			entGroupType = intent.getStringExtra("groupType");
		} catch (Exception e) {
			Log.e("GroupLinkInfoActivity", "单位类型参数有误！");
		}
		// Only "E" cards read phone fields; for other cards they keep their empty defaults, which
		// fillCard relies on.
		if("E".equals(cardFlag)){
			//是否隐藏手机号
			showFlag = cardInfoMap.get("is_show").toString();
			// An is_show of "1" blanks mobile, so the number is neither displayed nor written into
			// the shared vCard.
			if("1".equals(showFlag)){
				mobile = "";
			}else{
				mobile = cardInfoMap.get("mobile").toString();
			}
			// Each key has its own try block, so a missing key leaves only its own field at the
			// empty default.
			try {
				iptel1value = cardInfoMap.get("short_code").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				//手机2
				weiding = cardInfoMap.get("mobile2").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				//固定电话
				mobile2 = cardInfoMap.get("work_phone").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Email is read for both kinds of card. A missing key makes toString throw; the exception
		// is caught and logged, and email1 stays "".
		try {
			//邮箱
			email1 = cardInfoMap.get("card_email").toString();
			if(email1 == null){
				email1 = "";
			}
		} catch (Exception e) {
			Log.e("GroupLinkInfoActivity", "个人联系人邮箱参数有误！");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String displayPixels = DisplayUtils.getTerminalType(this);
		//IMS终端横屏显示
		if("IMS".equals(displayPixels)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The layout must be set before bindViews runs its findViewById lookups.
		setContentLayout(R.layout.fragment_gro_activity_two);
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(100);
		imageLoader.e(100);
		imageLoader.f(1);
		imageLoader.c(R.drawable.empty_photo_chat);
		//读取该activity中的Intent数据
		readIntentData();
		//初始化控件
		bindViews();
		
		// fillCard needs readIntentData and bindViews done first, because it reads both the string
		// fields and the widgets.
		fillCard();
		
		setClickListeners();
	}
}
