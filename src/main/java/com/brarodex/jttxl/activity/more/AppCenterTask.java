/*
 * Fetches the remote app list in the background and reacts on the UI thread. onPreExecute shows
 * the activity's loadingDialog, doInBackground calls updateAppList, and onPostExecute cancels the
 * dialog and then shows the account-disabled screen, reloads apps from the database on an empty
 * result, or shows the returned text in an alert.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

//异步加载应用列表
class AppCenterTask extends AsyncTask
{
  final AppCenterActivity activity;
  
  AppCenterTask(AppCenterActivity activity)
  {
	this.activity=activity;
  }

  protected String fetchData(String[] array)
  {
    return RemoteDataUpdate.getInstance().updateAppList(this.activity);
  }

  protected void showResult(String result)
  {
    this.activity.loadingDialog.cancel();
    // The "___errorCode:99" sentinel is checked before the empty test; any other non-empty string
    // is treated as a message to display.
    if ("___errorCode:99".equals(result))
    {
      LocalDataInitializer.showAccountDisabled(this.activity);
    }
    else
    {
      if ("".equals(result))
      {
        this.activity.loadAppsFromDb();
      }
      else
      {
        new AlertDialog.Builder(this.activity).setTitle("标题")
          .setMessage(result)
          .setPositiveButton("确定", new AppCenterDismissListener(this))
          .show();
      }
      super.onPostExecute(result);
    }
  }

  protected void updateProgress(Integer[] values)
  {
    super.onProgressUpdate(values);
  }

  protected Object doInBackground(Object[] params)
  {
    return fetchData((String[])params);
  }

  protected void onCancelled()
  {
    // Cancelling also closes the loading dialog so it does not stay on screen.
    this.activity.loadingDialog.cancel();
    super.onCancelled();
  }

  protected void onPostExecute(Object result)
  {
    showResult((String)result);
  }

  protected void onPreExecute()
  {
    this.activity.loadingDialog.show();
    super.onPreExecute();
  }

  protected void onProgressUpdate(Object[] values)
  {
    updateProgress((Integer[])values);
  }
}
