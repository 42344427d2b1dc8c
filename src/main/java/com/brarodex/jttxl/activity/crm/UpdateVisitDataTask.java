/*
 * Fetches the visit record list from the server on a background thread, then reports the result on
 * the UI thread. The account-disabled code opens that dialog, any other non-empty text is shown as
 * a message, and an empty string refreshes the list. Any exception while reporting is logged under
 * the fragment's tag.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class UpdateVisitDataTask extends AsyncTask
{
	final MyVisitFragment fragment;
	
	public UpdateVisitDataTask(MyVisitFragment r_MyVisitFragment)
	{
		fragment = r_MyVisitFragment;
	}
	
	protected String fetchVisitData(String... params)
	{
		return RemoteDataUpdate.getInstance().getVisitRecordList(fragment.context);
	}

	protected void showUpdateResult(String r_U)
	{
		try
		{
			if ("___errorCode:99".equals(r_U))
			{
				//当前账号已被禁用
				LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
				// Returning here skips the super.onPostExecute call made at the end of the method.
				return;
			}
			else if (r_U.length() > 0)
			{
				MessageDialog.create2(fragment.activity).setTitle("提示").setMessage(r_U).setPositiveButton("确定", null).show();
			}
			else
			{
				fragment.adapter.notifyDataSetChanged();
			}
		}
		catch(Exception ex)
		{
			Log.e(fragment.tag, "UpdateVisitDataTask", ex);
		}

		super.onPostExecute(r_U);
	}
	
	@Override
	protected void onPreExecute()
	{
		
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchVisitData((String[]) params);
	}

	@Override
	protected void onCancelled()
	{
		// The fragment's progress bar is hidden here, on cancellation.
		fragment.mainPageFrm.progressBar.setVisibility(View.GONE);
		
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		showUpdateResult((String) result);
	}
}
