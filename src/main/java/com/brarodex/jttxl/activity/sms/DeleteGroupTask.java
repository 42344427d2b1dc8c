/*
 * Deletes the current message group on the server in the background. Then, on the UI thread, it
 * either reports the server's answer or removes the group's rows locally and closes the screen.
 * onPreExecute shows the activity's shared progress dialog, and onPostExecute and onCancelled each
 * close it again.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

public class DeleteGroupTask extends AsyncTask<String, Integer, String>
{
	final DivideGroupActivity activity;

	public DeleteGroupTask(DivideGroupActivity divideGroupActivity)
	{
		this.activity = divideGroupActivity;
	}

	protected String deleteGroup(String[] params)
	{
		return RemoteDataUpdate.getInstance().deleteMessageGroup(this.activity.context, this.activity.groupId);
	}

	protected void onDeleteResult(String result)
	{
		try
		{
			// The account-disabled path cancels the dialog itself, because its return skips the
			// cancel at the end of the method.
			if ("___errorCode:99".equals(result))
			{
				LocalDataInitializer.showAccountDisabled(this.activity.activityRef);
				this.activity.progressDialog.cancel();
				return;
			}
			// An empty result counts as success. Any other text is an error message shown as a
			// toast, except "-1", which is dropped without a message.
			if (result.length() > 0)
			{
				if (!"-1".equals(result))
					Toast.makeText(this.activity.context, result, Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Member rows are deleted before the group row, both keyed by the same groupId.
				this.activity.dbHelper.execSql("delete from tb_sms_group_members where group_id=?", new Object[] { this.activity.groupId });
				this.activity.dbHelper.execSql("delete from tb_sms_group where group_id=?", new Object[] { this.activity.groupId });
				Toast.makeText(this.activity.context, "删除成功", Toast.LENGTH_SHORT).show();
				this.activity.getWindowManager().removeView(this.activity.floatingHeader);
				this.activity.finish();
			}
		}
		catch (Exception e)
		{
			Log.e("DivideGroupActivity", "DelGroupTask", e);
		}
		this.activity.progressDialog.cancel();
		super.onPostExecute(result);
	}

	protected String doInBackground(String... params)
	{
		return deleteGroup(params);
	}

	protected void onCancelled()
	{
		this.activity.progressDialog.cancel();
		super.onCancelled();
	}

	protected void onPostExecute(String result)
	{
		onDeleteResult(result);
	}

	protected void onPreExecute()
	{
		this.activity.progressDialog.setMessage("删除中，请稍候...");
		this.activity.progressDialog.show();
		super.onPreExecute();
	}
}
