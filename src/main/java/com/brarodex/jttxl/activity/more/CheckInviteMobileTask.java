/*
 * Looks up invitable phone numbers for one enterprise id on a background thread. Back on the UI
 * thread it shows an error, shows a no-contacts notice, or opens the group selection screen with
 * the numbers. doInBackground stores the id and the number string in fields that handleResult
 * reads later. The owning activity's loading dialog is shown before the query and cancelled when
 * the result arrives.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.jttxl.activity.sms.SelectByGroupTxlActivity;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.image.UserInfoStore;

/**
 * Queries the contacts of an enterprise that can be invited and opens the selection screen.
 */
class CheckInviteMobileTask extends AsyncTask
{

	private String inviteArr="";
	private String inviteEntId="";
	final InviteSelectDialogActivity dialog;

	CheckInviteMobileTask(InviteSelectDialogActivity dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * The first parameter must be the enterprise id; a non-numeric id throws
	 * NumberFormatException. Index 0 of the reply holds an error message and index 1 holds the
	 * numbers. An empty error means success, so the method returns an empty string on success and
	 * the message otherwise.
	 */
	protected String queryInviteUser(String... params)
	{
		inviteEntId = params[0];
		String[] inviteObj = RemoteDataUpdate.getInstance().getInviteMobiles(dialog, Integer.parseInt(params[0]));
		String retString = "";
		if ("".equals(inviteObj[0]))
		{//验证通过返回电话号码串
			retString = "";
			inviteArr = inviteObj[1];
		}
		else
		{
			retString = inviteObj[0];
		}
		return retString;
	}

	protected void onPostExecute(Object result)
	{
		handleResult((String) result);
	}

	protected void onCancelled()
	{
		super.onCancelled();
	}

	protected void onPreExecute()
	{
		try
		{
			dialog.loadingDialog.setMessage("正在查询可推荐用户，请稍候...");
			dialog.loadingDialog.show();
		} catch (Exception e)
		{
		}
		super.onPreExecute();
	}

	@SuppressWarnings ("deprecation")
	protected void handleResult(String resultJSON)
	{
		
		try
		{
			dialog.loadingDialog.cancel();
			// The disabled-account code is tested before the general non-empty test; otherwise it
			// would be shown as a plain message.
			if ("___errorCode:99".equals(resultJSON))
			{
				LocalDataInitializer.showAccountDisabledDialog(dialog);
				return;
			}
			if (resultJSON.length() > 0)
			{
				new AlertDialog.Builder(dialog).setTitle("提示").setMessage(resultJSON).setPositiveButton("确定", null).show();
			}
			else if ("".equals(inviteArr))
			{
				new AlertDialog.Builder(dialog).setTitle("提示").setMessage("没有可推荐的联系人!").setPositiveButton("确定", null).show();
			}
			else
			{
				String inviteFlag="";
				// The flag comes from comparing the id with the logged-in user's enterprise id:
				// "G" for the user's own enterprise, "LG" for any other.
				if(inviteEntId.equals(UserInfoStore.getUser(dialog.context).getEntId()+""))
				{
					inviteFlag="G";
				}
				else
				{
					inviteFlag="LG";
				}
				Intent intent = new Intent(dialog, SelectByGroupTxlActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("groupZuId", "");
				intent.putExtra("groupFlag", inviteFlag);
				intent.putExtra("groupOP", "INVITE");//推荐
				intent.putExtra("inviteEntId", inviteEntId);
				intent.putExtra("inviteArr", inviteArr);
				dialog.startActivity(intent);
				dialog.finish();
			}
		} catch (Exception e)
		{
			Log.e("InviteSelectDialogActivity", "CheckInviteMobileTask", e);
		}
		super.onPostExecute(resultJSON);
	}

	protected Object doInBackground(Object... params)
	{
		return queryInviteUser((String[]) params);
	}
}
