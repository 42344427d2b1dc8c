/*
 * Shows eight category buttons and five call rows. A button opens ConvenientShowActivity with a
 * category title in the "convTitle" extra. A row asks for confirmation before dialing the number
 * shown in its text view. initViews runs from onCreate after the layout is set; it looks up the
 * views and registers this activity as the one click listener, so onClick tells sources apart by
 * view id. The titles sent here are matched against c_type_name in tb_convenient by the next
 * screen's query.
 */
package com.brarodex.app.jttxl.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarodex.app.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.widget.MessageDialog;

/**
 * 政企通便携工具箱模块
 */
public class ConvenientActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 工具箱按钮
	 */
	private ImageButton crmButton,trainButton,hotelButton,dailyButton,expressButton,travelButton,bankButton,insuranceButton;
	/**
	 * 服务名称标签
	 */
	private TextView nameLabel1,nameLabel2,nameLabel4;
	/**
	 * 服务名称及号码文本
	 */
	private TextView nameText1,nameText2,hotelLabel,nameText3,nameText4,nameText5,dailyLabel;
	/**
	 * 可点击拨号的行
	 */
	private LinearLayout callRow1,callRow2,callRow3,callRow4,callRow5;
	/**
	 * 关闭按钮
	 */
	private Button backButton;
	/**
	 * 拨打电话
	 * @param number
	 */
	private void callNumber(final String number){
		// The dialog only asks. The number is handed to CallClickListener, which runs on 确定, while
		// 取消 passes a null listener. The number is whatever text the row's view holds, so empty
		// text still opens the dialog.
		MessageDialog.create2(activity).setTitle("提示")
		.setMessage("是否确定拨打：" + number)
		.setPositiveButton("确定", new CallClickListener(this, number))
		.setNegativeButton("取消", null).show();	
	}
	/**
	 * 初始化界面
	 */
	private void initViews(){		
		// Every view registered below shares this activity as its listener. A view missing from
		// convenient_layout makes findViewById return null, and the next setOnClickListener then
		// throws.
		this.backButton = (Button)findViewById(R.id.button_back);
		this.backButton.setOnClickListener(this);
		this.crmButton = (ImageButton)findViewById(R.id.btn_crm);
		this.crmButton.setOnClickListener(this);
		this.trainButton = (ImageButton)findViewById(R.id.btn_train);
		this.trainButton.setOnClickListener(this);
		this.hotelButton = (ImageButton)findViewById(R.id.btn_hotel);
		this.hotelButton.setOnClickListener(this);
		this.dailyButton = (ImageButton)findViewById(R.id.btn_daily);
		this.dailyButton.setOnClickListener(this);
		this.expressButton = (ImageButton)findViewById(R.id.btn_express);
		this.expressButton.setOnClickListener(this);
		this.travelButton = (ImageButton)findViewById(R.id.btn_travel);
		this.travelButton.setOnClickListener(this);
		this.bankButton = (ImageButton)findViewById(R.id.btn_bank);
		this.bankButton.setOnClickListener(this);
		this.insuranceButton = (ImageButton)findViewById(R.id.btn_insurance);
		this.insuranceButton.setOnClickListener(this);
		//标签名称
		this.nameLabel1 = (TextView)findViewById(R.id.label_cname_1);
		// nameText1 to nameText5 hold the numbers that rows 1 to 5 dial, and each row and text
		// view pair shares the same index.
		this.nameText1 = (TextView)findViewById(R.id.name_cname_1);
		this.nameLabel2 = (TextView)findViewById(R.id.label_cname_2);
		this.nameText2 = (TextView)findViewById(R.id.name_cname_2); 		
		this.hotelLabel = (TextView)findViewById(R.id.label_cname_3);
		this.nameText3 = (TextView)findViewById(R.id.name_cname_3);
		this.nameLabel4 = (TextView)findViewById(R.id.label_cname_4);
		this.nameText4 = (TextView)findViewById(R.id.name_cname_4);
		this.nameText5 = (TextView)findViewById(R.id.name_cname_5);
		this.dailyLabel = (TextView)findViewById(R.id.label_cname_5);
		// Whole rows are clickable, so a tap anywhere on row N dials the text of nameTextN.
		this.callRow1 = (LinearLayout)findViewById(R.id.row_1);
		this.callRow1.setOnClickListener(this);
		this.callRow2 = (LinearLayout)findViewById(R.id.row_2);
		this.callRow2.setOnClickListener(this);
		this.callRow3 = (LinearLayout)findViewById(R.id.row_3);
		this.callRow3.setOnClickListener(this);
		this.callRow4 = (LinearLayout)findViewById(R.id.row_4);
		this.callRow4.setOnClickListener(this);
		this.callRow5 = (LinearLayout)findViewById(R.id.row_5);
		this.callRow5.setOnClickListener(this);
	}
	
	/*
	 * (非Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// Each case pairs an id with a fixed title by the code below: for example, btn_crm sends
		// "铁路航空" and btn_insurance sends "餐饮购物". Changing a title here changes which tb_convenient
		// rows the next screen lists.
		switch(view.getId()){
		case R.id.button_back:
			// Finishing returns to whichever screen started this one.
			this.finish();
			break;
		case R.id.btn_crm:
			// Each intent carries only the convTitle extra. ConvenientShowActivity reads it in
			// readTitle and uses it both as its heading and as the query parameter.
			Intent intents = new Intent(this.context,ConvenientShowActivity.class);
			intents.putExtra("convTitle", "铁路航空");
			startActivity(intents);
			break;
		case R.id.btn_train:
			Intent intents2 = new Intent(this.context,ConvenientShowActivity.class);
			intents2.putExtra("convTitle", "酒店预定");
			startActivity(intents2);
			break;
		case R.id.btn_hotel:
			Intent intents3 = new Intent(this.context,ConvenientShowActivity.class);
			intents3.putExtra("convTitle", "日常生活");
			startActivity(intents3);
			break;
		case R.id.btn_daily:
			Intent intents4 = new Intent(this.context,ConvenientShowActivity.class);
			intents4.putExtra("convTitle", "快递服务");
			startActivity(intents4);
			break;
		case R.id.btn_express:
			Intent intents5 = new Intent(this.context,ConvenientShowActivity.class);
			intents5.putExtra("convTitle", "旅游订票");
			startActivity(intents5);
			break;
		case R.id.btn_travel:
			Intent intents6 = new Intent(this.context,ConvenientShowActivity.class);
			intents6.putExtra("convTitle", "银行服务");
			startActivity(intents6);
			break;
		case R.id.btn_bank:
			Intent intents7 = new Intent(this.context,ConvenientShowActivity.class);
			intents7.putExtra("convTitle", "保险服务");
			startActivity(intents7);
			break;
		case R.id.btn_insurance:
			Intent intents8 = new Intent(this.context,ConvenientShowActivity.class);
			intents8.putExtra("convTitle", "餐饮购物");
			startActivity(intents8);
			break;
		// The row cases read the number at click time, so text changed after initViews is what
		// gets dialed.
		case R.id.row_1:
			this.callNumber(this.nameText1.getText().toString());
			break;
		case R.id.row_2:
			this.callNumber(this.nameText2.getText().toString());
			break;
		case R.id.row_3:
			this.callNumber(this.nameText3.getText().toString());
			break;
		case R.id.row_4:
			this.callNumber(this.nameText4.getText().toString());
			break;
		case R.id.row_5:
			this.callNumber(this.nameText5.getText().toString());
			break;
		}
	}

	/*
	 * (非Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// setContentLayout must come before initViews, because the lookups there search this
		// layout.
		setContentLayout(R.layout.convenient_layout);	
		this.initViews();
	}
	 
}
