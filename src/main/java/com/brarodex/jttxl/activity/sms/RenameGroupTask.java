/*
 * Renames the current group on the server in the background. If the server agrees, it copies the
 * new name into the local tb_sms_group table, the title view and the activity's groupName field.
 * It shares the activity's progress dialog, which onPreExecute shows and which is closed after the
 * result or on cancel.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class RenameGroupTask extends AsyncTask
{
	private String groupName;

	final DivideGroupActivity activity;

	public RenameGroupTask(DivideGroupActivity activity)
	{
		this.activity = activity;
	}

	protected String renameGroup(String[] params)
	{
		// Kept in a field because onRenameResult, on the UI thread, needs the name after the
		// background call returns.
		this.groupName = params[0];
		return RemoteDataUpdate.getInstance().updateMessageGroup(this.activity.context, this.activity.groupId, this.groupName);
	}

	protected void onRenameResult(String result)
	{
		try
		{
			this.activity.progressDialog.cancel();
			if ("___errorCode:99".equals(result))
			{
				LocalDataInitializer.showAccountDisabledDialog(this.activity.activityRef);
				return;
			}
			// Success is an empty result or one containing "groupId="; any other text is shown in
			// a message dialog.
			if ((result.length() > 0) && (result.indexOf("groupId=") == -1))
			{
				MessageDialog.create2(this.activity.activityRef).setTitle("提示").setMessage(result)
						.setPositiveButton("确定", null).show();
			}
			else
			{
				String groupId = this.activity.groupId;
				Object[] args = { groupName, groupId };
				this.activity.dbHelper.execSql("update  tb_sms_group set group_name=? where group_id =?", args);
				this.activity.titleView.setText(this.groupName);
				this.activity.groupName = this.groupName;
				Toast.makeText(this.activity.context, "修改成功", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			Log.e("DivideGroupActivity", "AddSmsGroupTask", e);
		}
		this.activity.progressDialog.cancel();
		super.onPostExecute(result);
	}

	protected Object doInBackground(Object[] params)
	{
		// The cast works because execute receives the String[] as its varargs array, so params is
		// that same array.
		return renameGroup((String[])params);
	}

	protected void onCancelled()
	{
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	protected void onPostExecute(Object result)
	{
		onRenameResult((String)result);
	}

	protected void onPreExecute()
	{
		this.activity.progressDialog.setMessage("修改中，请稍候...");
		this.activity.progressDialog.show();
		super.onPreExecute();
	}
}
