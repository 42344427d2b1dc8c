/*
 * Fetches the card group list through RemoteDataUpdate in the background, with no loading bar. On
 * the UI thread, the account-disabled code opens the account-disabled dialog, any other non-empty
 * text is shown as a message, and an empty string means success.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class UpdateCardGroupTask extends AsyncTask<String, Integer, String> {
    private final CardHolderActivity activity;

    public UpdateCardGroupTask(CardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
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

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String requestUpdate(String... params) {
        String str = RemoteDataUpdate.getInstance().getCardHolderZuList(this.activity.context);
        return str;
    }

    protected void showUpdateResult(String result) {
        try {
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabledDialog(this.activity.activity);
                return;
            }

            if (result.length() > 0) {
                MessageDialog.create2(this.activity.activity)
                        .setTitle("提示").setMessage(result).setPositiveButton("确定", null).show();
            } else {
                // On success, messages 2, 3 and 4 are queued in this order on the activity
                // handler, which delivers them in the same order.
                activity.handler.sendEmptyMessage(2);
                activity.handler.sendEmptyMessage(3);
                activity.handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            Log.e(CardHolderActivity.TAG, "UpdateCardZuTask", e);
        }

        super.onPostExecute(result);
    }
}
