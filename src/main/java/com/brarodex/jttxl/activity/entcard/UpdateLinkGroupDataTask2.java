/*
 * Refreshes another enterprise's directory by calling RemoteDataUpdate.updateOtherEntTxl off the
 * UI thread and returning its string. The loading bar replaces entButton from onPreExecute until
 * the result arrives or the task is cancelled.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class UpdateLinkGroupDataTask2 extends AsyncTask
{
    UpdateLinkGroupDataTask2( ShowGroupLinkActivity activity )
    {
    	super();
        this.activity = activity;
    }

    protected String loadGroupLink( String ... params )
    {
        // activity.entId must hold a decimal integer.
        return RemoteDataUpdate.getInstance().updateOtherEntTxl(activity, Integer.parseInt(activity.entId));
    }

    protected void showResult( String result )
    {
        try
        {
            activity.loadingBar.setVisibility(View.GONE);
            activity.entButton.setVisibility(View.VISIBLE);
            // "___errorCode:99" shows the account-disabled dialog. An empty result, or needLoad
            // being set, reloads the data. Any other text is shown as a message.
            if ( !"___errorCode:99".equals(result) )
            {
                if ( ( result.length() <= 0 ) || ( activity.needLoad ) )
                	activity.loadData();
                else
                    new AlertDialog.Builder(activity).setTitle("提示").setMessage(result).setPositiveButton("确定", null).show();
            }
            else
            {
            	LocalDataInitializer.showAccountDisabledDialog(activity);
            	return;
            }
        }
        catch( Exception e )
        {
            // A failure while updating the UI is logged, and the task still finishes.
            Log.e("ShowGroupLinkActivity", "UpdateLinkGroupDataTask", e);
        }
        super.onPostExecute(result);
    }

    protected void publishProgressUpdate( Integer ... params )
    {
        super.onProgressUpdate(params);
    }

    protected Object doInBackground( Object ... params )
    {
        return loadGroupLink((String[]) params);
    }

    protected void onCancelled()
    {
        // On cancel, the bar and button are restored and the activity's pd is cancelled.
        activity.loadingBar.setVisibility(View.GONE);
        activity.entButton.setVisibility(View.VISIBLE);
        activity.pd.cancel();
        super.onCancelled();
    }

    protected void onPostExecute( Object result )
    {
        showResult((String) result);
    }

    protected void onPreExecute()
    {
        // Exceptions while switching the views here are ignored.
        try
        {
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.entButton.setVisibility(View.GONE);
        }
        catch( Exception e )
        {}
    }

    protected void onProgressUpdate( Object ... params )
    {
        publishProgressUpdate((Integer[]) params);
    }
    
    final ShowGroupLinkActivity activity;
}
