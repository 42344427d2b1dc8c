/*
 * Dispatches clicks on the scanned card screen by view id: back, menu, save, a copy task, and
 * contact buttons. The contact buttons build intents from the text each button shows, to call, to
 * open an SMS compose screen, to send mail or to open a web page. Ids that are not listed do
 * nothing.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarodex.app.jttxl.R;
import com.brarodex.jttxl.activity.sms.NewMessageActivity;

/**
 * Activity中用到的按钮事件处理类 <br/>
 *
 */
class ScanCardClickListener implements View.OnClickListener
{
	final ScanCardInfoActivity activity;
	
	ScanCardClickListener(ScanCardInfoActivity r_A)
	{
		activity = r_A;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			//返回
			case R.id.btnBack:
				activity.finish();
				break;
				
			case R.id.btnMore:
				//显示操作选择菜单
				activity.showPopupMenu();
				break;
				
			//保存名片
			case R.id.btnSave:
				activity.saveCard(true);
				break;
				
			case R.id.btnTopAction:
				// A new task is created on every click because an AsyncTask instance can be
				// executed only once.
				new ScanCardCopyTask(activity).execute(new String[] {"LC"});
				break;

			//手机号码底部事件
			case R.id.btnMobile:
				// ACTION_CALL places the call directly instead of opening the dialer, so the app
				// needs the call phone permission.
				String phone = "tel:" + activity.btnMobile.getText().toString();
				Uri uri = Uri.parse(phone);
				
				intent = new Intent(Intent.ACTION_CALL, uri);
				activity.startActivity(intent);

				break;
				
			case R.id.btnMobileSMS:
				// The SMS screen receives the number in the "smsMobile" extra.
				intent = new Intent(activity, NewMessageActivity.class);
				
				intent.putExtra("smsMobile", activity.btnMobile.getText().toString());
				activity.startActivity(intent);

				break;

			//手机号码2底部事件
			case R.id.btnMobile2:
				phone = "tel:" + activity.btnMobile2.getText().toString();
				uri = Uri.parse(phone);
				
				intent = new Intent(Intent.ACTION_CALL, uri);
				activity.startActivity(intent);

				break;
				
			case R.id.btnMobileSMS2:
				intent = new Intent(activity, NewMessageActivity.class);
				
				intent.putExtra("smsMobile", activity.btnMobile2.getText().toString());
				activity.startActivity(intent);

				break;

			//电话号码底部事件
			case R.id.btnWorkPhone:
				phone = "tel:" + activity.btnWorkPhone.getText().toString();
				uri = Uri.parse(phone);

				intent = new Intent(Intent.ACTION_CALL, uri);
				activity.startActivity(intent);
				
				break;
				
			//电话号码2底部事件
			case R.id.btnWorkPhone2:
				phone = "tel:" + activity.btnWorkPhone2.getText().toString();
				uri = Uri.parse(phone);

				intent = new Intent(Intent.ACTION_CALL, uri);
				activity.startActivity(intent);
				
				break;
				
			//传真底部事件
			case R.id.btnFax:
				phone = "tel:" + activity.btnFax.getText().toString();
				uri = Uri.parse(phone);
				
				intent = new Intent(Intent.ACTION_CALL, uri);
				activity.startActivity(intent);

				break;
				
			//邮箱底部事件
			case R.id.btnEmail:
				// ACTION_SENDTO with a mailto: URI offers only apps that handle email.
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.btnEmail.getText().toString())); 
				activity.startActivity(intent); 
				
				break;
				
			//公司网站底部事件
			case R.id.btnWebsite:
				String site = activity.btnWebsite.getText().toString();
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site.contains("://") ? site : "http://" + site)); 
				activity.startActivity(intent); 

				break;
		}
	}
}
