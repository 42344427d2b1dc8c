/*
 * Displays one CRM card passed in the intent extra "cardInfoMap". Each field row is shown or
 * hidden depending on whether its trimmed value is empty. onCreate locks the screen to landscape
 * for the "IMS" client type, sets the layout, configures the image loader, then reads the card,
 * binds views, fills them and attaches a single shared click listener. The order matters: filling
 * needs both the card map and the bound views. A "more" button opens a lazily built popup menu
 * whose item clicks go to CrmCardMenuListener. Other methods build a delete confirmation dialog
 * and an insert intent for the system contacts app.
 */
package com.brarodex.jttxl.activity.crm;

import com.brarodex.a.jttxl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brarodex.a.jttxl.R.drawable;
import com.brarodex.a.jttxl.R.id;
import com.brarodex.a.jttxl.R.layout;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CRM名片详细信息页面
 */
public class CrmCardInfoActivity extends BaseActivity {

	/** 返回按钮 */
	private Button backButton;

	/** 进度条 */
	ProgressBar progressBar;

	/**
	 * Shows the card's photo, or the app logo when the card has no image path.
	 */
	private ImageView headImage;

	/** 姓名 */
	TextView nameText;
	/** 职位 */
	private TextView dutyText;
	/** 分组 */
	private TextView groupText;

	/** 手机号码 */
	Button mobileButton;
	/** 拨打手机 */
	private ImageButton mobileCallButton;
	
	/** 手机号码2 */
	Button mobile2Button;
	/**
	 * Bound to the shared click listener like the other action buttons.
	 */
	private ImageButton mobileSmsButton;

	/** 工作电话 */
	Button workPhoneButton;
	/** 工作电话2 */
	Button workPhone2Button;
	/** 传真号码 */
	Button faxButton;
	/** 电子邮件按钮 */
	Button emailButton;
	/** 公司信息 */
	private TextView companyText;
	/** 地址信息 */
	private TextView addressText;
	/** 网址信息 */
	TextView webButton;

	// ----------------------------- 各项条目容器
	/** 头像/姓名容器 */
	private LinearLayout nameContainer;
	/**
	 * Each field has a Container that is hidden when the value is empty and an Item that is made
	 * visible when the value is present. fillCardData then hides the Item of the last non-empty
	 * field in each block.
	 */
	private LinearLayout nameItem;

	/** 手机号码容器 */
	private LinearLayout mobileContainer;
	private LinearLayout mobileItem;

	/** 手机号码2容器 */
	private LinearLayout mobile2Container;
	private LinearLayout mobile2Item;

	/** 工作电话容器 */
	private LinearLayout workPhoneContainer;
	private LinearLayout workPhoneItem;

	/** 工作电话2容器 */
	private LinearLayout workPhone2Container;
	private LinearLayout workPhone2Item;

	/** 传真号码容器 */
	private LinearLayout faxContainer;
	private LinearLayout faxItem;

	/** 职务信息容器 */
	private LinearLayout dutyContainer;

	/** 分组信息容器 */
	private LinearLayout groupContainer;

	/** 公司信息容器 */
	private LinearLayout companyContainer;
	private LinearLayout companyItem;

	/** 电子邮件容器 */
	private LinearLayout emailContainer;
	private LinearLayout emailItem;

	/** 地址信息容器 */
	private LinearLayout addressContainer;
	private LinearLayout addressItem;

	/** 网址信息容器 */
	private LinearLayout webContainer;
	private LinearLayout webItem;

	/** 更多按钮 */
	Button moreButton;

	/** 名片信息Map */
	HashMap<String, String> cardInfo = new HashMap<String, String>();

	private ListPopup actionDialog = null;

	/**
	 * 名片ID
	 */
	String cardId = "";

	/**
	 * 更多菜单条目点击监听
	 */
	private AdapterView.OnItemClickListener popupItemClickListener = new CrmCardMenuListener(
			this);

	/**
	 * 图片加载器
	 */
	private com.ab.a.i imageLoader = null;

	/**
	 * Looks the group up through CrmCardCache and uses the crm_group_name of the first row. It
	 * returns "" when the lookup yields null or no rows, which fillCardData treats as "hide the
	 * group row".
	 */
	private String getGroupName(String groupId) {
		String groupName = "";
		ArrayList<HashMap<String, String>> groups = CrmCardCache
				.loadGroupById(context, groupId);
		if (groups != null && groups.size() > 0) {
			groupName = groups.get(0).get("crm_group_name");
		}
		return groupName;
	}

	/**
	 * 点击按钮事件监听
	 */
	private View.OnClickListener buttonClickListener = new CrmCardInfoClickListener(
			this);

	/**
	 * 确认删除操作
	 * 
	 * @param cardId
	 */
	final void confirmDelete(final String cardId) {
		// The positive button runs a DeleteCrmCardClickListener built on this activity, and the
		// negative button only closes the dialog.
		MessageDialog.create2(activity)
				.setMessage("是否确定删除该名片？")
				.setPositiveButton("确定", new DeleteCrmCardClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 初始化页面控件
	 */
	private void bindViews() {
		backButton = (Button) findViewById(id.backButton);
		moreButton = (Button) findViewById(id.moreButton);
		progressBar = (ProgressBar) findViewById(id.progressBar);
		headImage = (ImageView) findViewById(id.headImage);
		nameText = (TextView) findViewById(id.nameText);
		dutyText = (TextView) findViewById(id.dutyText);
		groupText = (TextView) findViewById(id.groupText);
		mobileButton = (Button) findViewById(id.mobileButton);
		mobileCallButton = (ImageButton) findViewById(id.mobileCallButton);
		mobile2Button = (Button) findViewById(id.mobile2Button);
		mobileSmsButton = (ImageButton) findViewById(id.mobileSmsButton);
		workPhoneButton = (Button) findViewById(id.workPhoneButton);
		workPhone2Button = (Button) findViewById(id.workPhone2Button);
		faxButton = (Button) findViewById(id.faxButton);
		emailButton = (Button) findViewById(id.emailButton);
		companyText = (TextView) findViewById(id.companyText);
		addressText = (TextView) findViewById(id.addressText);
		webButton = (Button) findViewById(id.webButton);

		nameContainer = (LinearLayout) findViewById(id.nameContainter);
		nameItem = (LinearLayout) findViewById(id.nameItem);
		mobileContainer = (LinearLayout) findViewById(id.mobileContainer);
		mobileItem = (LinearLayout) findViewById(id.mobileItem);
		mobile2Container = (LinearLayout) findViewById(id.mobile2Container);
		mobile2Item = (LinearLayout) findViewById(id.mobile2Item);
		workPhoneContainer = (LinearLayout) findViewById(id.workPhoneContainer);
		workPhoneItem = (LinearLayout) findViewById(id.workPhoneItem);
		workPhone2Container = (LinearLayout) findViewById(id.workPhone2Container);
		workPhone2Item = (LinearLayout) findViewById(id.workPhone2Item);
		faxContainer = (LinearLayout) findViewById(id.faxContainer);
		faxItem = (LinearLayout) findViewById(id.faxItem);
		dutyContainer = (LinearLayout) findViewById(id.dutyContainer);
		groupContainer = (LinearLayout) findViewById(id.groupContainer);
		companyContainer = (LinearLayout) findViewById(id.companyContainer);
		companyItem = (LinearLayout) findViewById(id.companyItem);
		emailContainer = (LinearLayout) findViewById(id.emailContainer);
		emailItem = (LinearLayout) findViewById(id.emailItem);
		addressContainer = (LinearLayout) findViewById(id.addressContainer);
		addressItem = (LinearLayout) findViewById(id.addressItem);
		webContainer = (LinearLayout) findViewById(id.webContainer);
		webItem = (LinearLayout) findViewById(id.webItem);

	}

	/**
	 * 在页面显示名片信息
	 */
	private void fillCardData() {
		// Starts as a detached throwaway layout, so hiding it is harmless when every field in the
		// first block is empty. Each non-empty field then replaces it with its own Item.
		LinearLayout bottomItem = new LinearLayout(this);
		// 名字/昵称
		nameText.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_chn_name")));
		if ("".equals(nameText.getText().toString())) {
			nameContainer.setVisibility(View.GONE);
		} else {
			nameContainer.setVisibility(View.VISIBLE);
			nameItem.setVisibility(View.VISIBLE);
			bottomItem = nameItem;
		}
		// 手机号码1
		mobileButton.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_mobile")));
		if ("".equals(mobileButton.getText().toString())) {
			mobileContainer.setVisibility(View.GONE);
		} else {
			mobileContainer.setVisibility(View.VISIBLE);
			mobileItem.setVisibility(View.VISIBLE);
			bottomItem = mobileItem;
		}
		// 手机号码2
		mobile2Button.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_mobile2")));
		if ("".equals(mobile2Button.getText().toString())) {
			mobile2Container.setVisibility(View.GONE);
		} else {
			mobile2Container.setVisibility(View.VISIBLE);
			mobile2Item.setVisibility(View.VISIBLE);
			bottomItem = mobile2Item;
		}
		// 工作电话1
		workPhoneButton.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_workPhone")));
		if ("".equals(workPhoneButton.getText().toString())) {
			workPhoneContainer.setVisibility(View.GONE);
		} else {
			workPhoneContainer.setVisibility(View.VISIBLE);
			workPhoneItem.setVisibility(View.VISIBLE);
			bottomItem = workPhoneItem;
		}
		// 工作电话2
		workPhone2Button.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_workPhone2")));
		if ("".equals(workPhone2Button.getText().toString())) {
			workPhone2Container.setVisibility(View.GONE);
		} else {
			workPhone2Container.setVisibility(View.VISIBLE);
			workPhone2Item.setVisibility(View.VISIBLE);
			bottomItem = workPhone2Item;
		}
		// 传真号码
		faxButton.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_com_fax")));
		if ("".equals(faxButton.getText().toString())) {
			faxContainer.setVisibility(View.GONE);
		} else {
			faxContainer.setVisibility(View.VISIBLE);
			faxItem.setVisibility(View.VISIBLE);
			bottomItem = faxItem;
		}
		// Hides the Item of the last non-empty field among name, mobile, mobile2, work phones and
		// fax. For example, if only mobile and fax have values, bottomItem is faxItem and faxItem
		// is hidden.
		bottomItem.setVisibility(View.GONE);
		// 职务信息
		dutyText.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_duty")));
		// Duty and group only hide their container when empty. They never change bottomItem.
		if ("".equals(dutyText.getText().toString())) {
			dutyContainer.setVisibility(View.GONE);
		}
		// 分组信息
		String groupId = CommonUtils.trimOrEmpty(cardInfo
				.get("crm_group_id"));
		String groupText = getGroupName(groupId);
		this.groupText.setText(groupText);
		// The group row depends on the cached group name, not on the raw id. An id with no
		// matching group therefore hides the row.
		if ("".equals(this.groupText.getText().toString())) {
			groupContainer.setVisibility(View.GONE);
		}
		// 公司信息
		companyText.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_company")));
		if ("".equals(companyText.getText().toString())) {
			companyContainer.setVisibility(View.GONE);
		}else {
			companyContainer.setVisibility(View.VISIBLE);
			companyItem.setVisibility(View.VISIBLE);
			bottomItem = companyItem;
		}
		// 邮箱
		emailButton.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_email")));
		if ("".equals(emailButton.getText().toString())) {
			emailContainer.setVisibility(View.GONE);
		}else {
			emailContainer.setVisibility(View.VISIBLE);
			emailItem.setVisibility(View.VISIBLE);
			bottomItem = emailItem;
		}
		// 地址
		addressText.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_com_addr")));
		if ("".equals(addressText.getText().toString())) {
			addressContainer.setVisibility(View.GONE);
		}else {
			addressContainer.setVisibility(View.VISIBLE);
			addressItem.setVisibility(View.VISIBLE);
			bottomItem = addressItem;
		}
		// 网址
		webButton.setText(CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_com_web")));
		if ("".equals(webButton.getText().toString())) {
			webContainer.setVisibility(View.GONE);
		}else {
			webContainer.setVisibility(View.VISIBLE);
			webItem.setVisibility(View.VISIBLE);
			bottomItem = webItem;
		}
		// Hides the last non-empty Item among company, email, address and web. If all four are
		// empty, bottomItem still holds the first block's last item and is hidden a second time,
		// with no visible change.
		bottomItem.setVisibility(View.GONE);

		// 头像
		String imgPath = CommonUtils.trimOrEmpty(cardInfo
				.get("crm_card_headImage"));
		if (imgPath != null && imgPath.length() > 0) {
			// Compares the first four characters with "http", which also matches "https". Paths
			// that start with "http" are loaded as full URLs, and anything else is treated as a
			// relative upload path and joined by Endpoints. Math.min keeps substring in range for
			// paths shorter than four characters.
			if ("http".equals(imgPath.substring(0, Math.min(4, imgPath.length())))) {
				imageLoader.a(headImage, imgPath);
			} else {
				imageLoader.a(headImage, Endpoints.joinUploadPath(imgPath));
			}
		} else {
			headImage.setImageResource(drawable.app_logo);
		}
	}

	/**
	 * 绑定拨打电话等事件
	 */
	private void bindClickListeners() {
		// One listener instance serves every button, so it has to distinguish them by the clicked
		// view.
		backButton.setOnClickListener(buttonClickListener);
		moreButton.setOnClickListener(buttonClickListener);
		mobileButton.setOnClickListener(buttonClickListener);
		mobileCallButton.setOnClickListener(buttonClickListener);
		mobile2Button.setOnClickListener(buttonClickListener);
		mobileSmsButton.setOnClickListener(buttonClickListener);
		workPhoneButton.setOnClickListener(buttonClickListener);
		workPhone2Button.setOnClickListener(buttonClickListener);
		faxButton.setOnClickListener(buttonClickListener);
		emailButton.setOnClickListener(buttonClickListener);
		webButton.setOnClickListener(buttonClickListener);
	}

	public void readCardInfo() {
		// Precondition: the launching intent must carry "cardInfoMap" with a non-null crm_card_id,
		// because both values are dereferenced here without checks.
		cardInfo = (HashMap<String, String>) getIntent().getSerializableExtra(
				"cardInfoMap");
		cardId = cardInfo.get("crm_card_id").toString();
	}

	/**
	 * 显示更多操作界面
	 */
	public void showMoreMenu() {
		// The popup and its four entries are built only on the first call and reused afterwards.
		// The list order (edit, delete, visit records, save to contacts) fixes the positions the
		// item click listener receives.
		List<Map<String, String>> menuItems = new ArrayList<Map<String, String>>();
		if (moreMenu == null) {
			Map<String, String> menuItem = new HashMap<String, String>();
			menuItem.put("text", "编辑");
			menuItems.add(menuItem);

			menuItem = new HashMap<String, String>();
			menuItem.put("text", "删除");
			menuItems.add(menuItem);

			menuItem = new HashMap<String, String>();
			menuItem.put("text", "拜访记录");
			menuItems.add(menuItem);
			
			menuItem = new HashMap<String, String>();
			menuItem.put("text", "存入通信录");
			menuItems.add(menuItem);

			/**
			 * 
			 * 参数1:访问整个android当前应用的上下文 参数2：Map数据源 ，List结构 参数3：一个用来描述一行界面的XML定义
			 * 参数4：动态数组中的数据源的键对应到定义布局的View中 参数5：布局中View的ID
			 */
			SimpleAdapter menuAdapter = new SimpleAdapter(context, menuItems,
					layout.crm_card_more_action_item_row,
					new String[] { "text" }, new int[] { id.text });

			View moreMenuView = activity.getLayoutInflater().inflate(
					layout.crm_card_more_action_window, null);
			ListView moreMenuListView = (ListView) moreMenuView
					.findViewById(id.listView);
			moreMenuListView.setAdapter(menuAdapter);
			moreMenuListView.setOnItemClickListener(popupItemClickListener);

			// 设置弹框窗口的长宽
			moreMenu = new PopupWindow(moreMenuView,
					UiUtils.dipToPx(context, 120f),
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// A background drawable together with focusable and outside-touchable lets a tap
			// outside the popup dismiss it.
			moreMenu.setBackgroundDrawable(getResources().getDrawable(
					drawable.ab_item_background));
			moreMenu.setFocusable(true);
			moreMenu.setOutsideTouchable(true);
		}
		// Shifts the menu left by a third of how much wider it is than the button; for example, a
		// 360 px menu and a 120 px button give an offset of -(240)/3 = -80 px.
		int offsetX = -(moreMenu.getWidth() - moreButton.getWidth()) / 3;
		moreMenu.showAsDropDown(moreButton, offsetX, 0);
	}

	
	/** 更多弹框选择窗口 */
	PopupWindow moreMenu = null;

	private OnItemSelectListener groupListener = new ShareBySmsListener(this);

	/**
	 * 存入通信录
	 */
	public void addToContacts() {
		// Opens the system contacts insert screen pre-filled from the card. The *_type extras
		// carry free-text labels, and the second work phone and the fax are not included.
		Intent intent = new Intent(Intent.ACTION_INSERT,
				Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
		intent.putExtra("name", cardInfo.get("crm_card_chn_name"));
		
		intent.putExtra("phone", cardInfo.get("crm_card_mobile"));
		intent.putExtra("phone_type", "手机");
		
		intent.putExtra("secondary_phone", cardInfo.get("crm_card_mobile2"));
		intent.putExtra("secondary_phone_type", "手机");
		
		intent.putExtra("tertiary_phone", cardInfo.get("crm_card_workPhone"));
		intent.putExtra("tertiary_phone_type", "电话");
		
		intent.putExtra("job_title", cardInfo.get("crm_card_duty"));
		intent.putExtra("email", cardInfo.get("crm_card_email"));
		intent.putExtra("email_type", "公司邮件");
		intent.putExtra("postal", cardInfo.get("crm_card_com_addr"));
		intent.putExtra("postal_type", "地址");
		
		intent.putExtra("company", cardInfo.get("crm_card_company"));

		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fromPadOrPc = DisplayUtils.getClientType(this);
		// Client type "IMS" forces landscape before the layout is set.
		if ("IMS".equals(fromPadOrPc)) {
			// 强制显示为横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentLayout(layout.crm_show_card_content);
		// 初始化图片加载器
		imageLoader = new com.ab.a.i(context);
		imageLoader.d(400);
		imageLoader.e(400);
		imageLoader.f(1);
		imageLoader.c(drawable.app_logo);
		// readCardInfo must come before fillCardData, and bindViews must also come first, because
		// filling reads cardInfo and writes into the bound views. The image loader is created
		// above for the same reason.
		readCardInfo();
		bindViews();
		fillCardData();
		bindClickListeners();
	}
}
