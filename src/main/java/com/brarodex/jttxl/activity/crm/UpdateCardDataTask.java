/*
 * Fetches the card list through RemoteDataUpdate in the background while the activity's loading
 * bar is shown, then hides the bar on the UI thread. The returned string is a status. The
 * account-disabled code opens the account-disabled dialog, any other non-empty text is shown as a
 * message, and an empty string means success and posts message 1 to the activity handler.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class UpdateCardDataTask extends AsyncTask<String, Integer, String> {
    private final CardHolderActivity activity;

    public UpdateCardDataTask(CardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.loadingBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        return requestUpdate(params);
    }

    @Override
    protected void onPostExecute(String s) {
        showUpdateResult(s);
    }

    /**
     * onPostExecute does not run after cancellation, so the bar must be hidden here too.
     */
    @Override
    protected void onCancelled() {
        this.activity.loadingBar.setVisibility(View.GONE);
        super.onCancelled();
    }

    protected String requestUpdate(String... params) {
        String str = RemoteDataUpdate.getInstance().getCrmCardList(this.activity.context);
        return str;
    }

    protected void showUpdateResult(String result) {
        // This runs before the try so the bar is hidden on every path, including a null result,
        // which throws on length() and is only logged.
        this.activity.loadingBar.setVisibility(View.GONE);
        try {
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabledDialog(this.activity.activity);
                return;
            }

            if (result.length() > 0) {
                MessageDialog.create2(this.activity.activity).setTitle("提示").setMessage(result).setPositiveButton("确定", null).show();
            } else {
                this.activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Log.e(CardHolderActivity.TAG, "UpdateCrmCardDataTask", e);
        }
        super.onPostExecute(result);
    }


}
