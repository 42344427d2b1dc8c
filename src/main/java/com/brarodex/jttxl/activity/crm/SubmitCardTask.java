/*
 * Background submission of an edited CRM card. onPreExecute creates a non-cancelable progress
 * dialog and stores it on the activity; onPostExecute and onCancelled both close that same dialog.
 * doInBackground sends the first map to operateCrmCard in mode "E". The result string decides the
 * outcome: the account-disabled dialog, a message dialog, or finishing the activity.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

class SubmitCardTask extends AsyncTask {
    final EditCrmCardActivity activity;

    SubmitCardTask(EditCrmCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    protected String submitInBackground(HashMap[] params) {
        // Only params[0] is read, so at least one map must be passed to execute.
        return RemoteDataUpdate.getInstance().operateCrmCard(this.activity.context, params[0], "E");
    }

    protected void showSubmitResult(String result) {
        this.activity.progressDialog.cancel();
        // Comparing from the constant side means a null result does not throw here.
        if ("___errorCode:99".equals(result)) {
            LocalDataInitializer.showAccountDisabledDialog(this.activity);
        } else {
            // Any non-empty result is shown as a message, and the edit screen stays open behind
            // the dialog.
            if ((result != null) && (result.length() > 0)) {
                new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(result)
                        .setPositiveButton("确定", new SubmitDialogListener(this)).show();
            } else {
                // A null or empty result counts as success and closes the screen without any
                // message.
                this.activity.finish();
            }

            super.onPostExecute(result);
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.submitInBackground(((HashMap[]) params));
    }

    @Override
    protected void onCancelled() {
        this.activity.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showSubmitResult(((String) result));
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("正在提交，请稍后...");
        // The dialog is not cancelable, so the user cannot dismiss it while the request runs.
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        super.onPreExecute();
    }
}
