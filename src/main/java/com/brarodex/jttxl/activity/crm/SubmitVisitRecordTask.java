/*
 * Background save of a visit record through RemoteDataUpdate.saveVisitRecord, wrapped in a
 * non-cancelable progress dialog held in the activity's progressDialog field. onPostExecute closes
 * the dialog and branches on the result string. The ___errorCode:99 sentinel opens the
 * account-disabled dialog, other non-empty text is shown with a dismiss-only button, and an empty
 * or null result shows a success notice. The success notice's button finishes the activity through
 * VisitRecordFinishListener.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

class SubmitVisitRecordTask extends AsyncTask {
    final EditVisitRecordActivity activity;

    SubmitVisitRecordTask(EditVisitRecordActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    protected String submitInBackground(HashMap[] params) {
        // Only the first map passed to execute is sent.
        return RemoteDataUpdate.getInstance().saveVisitRecord(this.activity.context, params[0]);
    }

    protected void showSubmitResult(String result) {
        this.activity.progressDialog.cancel();
        if ("___errorCode:99".equals(result)) {
            LocalDataInitializer.showAccountDisabledDialog(this.activity);
        } else {
            // Non-empty text is shown as a message, and the record screen stays open so it can be
            // corrected.
            if ((result != null) && (result.length() > 0)) {
                new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(result)
                        .setPositiveButton("确定", new VisitRecordDialogListener(this)).show();
            } else {
                // A null or empty result is the success path, so the record screen closes only
                // after the user confirms.
                new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("操作成功！")
                        .setPositiveButton("确定", new VisitRecordFinishListener(this)).show();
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
        // A new dialog is created on each run and replaces any earlier one stored on the activity.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("正在提交，请稍后...");
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        super.onPreExecute();
    }
}
