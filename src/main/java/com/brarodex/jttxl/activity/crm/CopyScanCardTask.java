/*
 * Sends one card map to the remote service with operation "A" on a background thread, then reports
 * the outcome on the UI thread. A distinct error code opens the account-disabled dialog, and any
 * other non-empty text is shown in a message dialog. An empty result counts as success and reloads
 * the cards with CrmCardLoadTask.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

class CopyScanCardTask extends AsyncTask<HashMap<String, String>, Integer, String> {

    final CardHolderFragment fragment;

    CopyScanCardTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    protected String copyScanCard(HashMap<String, String>... params) {
        // Only the first argument is used, so execute must be given at least one map.
        HashMap<String, String> ht = params[0];
        return RemoteDataUpdate.getInstance().operateCrmCard(fragment.context, ht, "A");
    }

    protected void finishCopy(String aResult) {
        String result = aResult;
        try {
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabledDialog(fragment.activity);
                return;
            }

            if (result.length() > 0) {
                MessageDialog.create2(fragment.activity)
                        .setTitle("提示")
                        .setMessage(result)
                        .setPositiveButton("确定", null)
                        .show();
            }
            else {
                new CrmCardLoadTask(fragment).execute();
            }
        }
        catch (Exception e) {
            // Exceptions raised while showing the outcome are logged instead of propagated.
            Log.e("ScanCardMainActivity", "ScanCardCopyToTask", e);
        }

        super.onPostExecute(aResult);
    }

    @Override
    protected String doInBackground(HashMap<String, String>... params) {
        return copyScanCard(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        finishCopy(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
