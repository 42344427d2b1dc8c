/*
 * Background save of an edited scan card through RemoteDataUpdate.updateScanCard in mode "E". The
 * progress dialog opened in onPreExecute is kept in the activity's progressDialog field and closed
 * on completion or on cancel. The ___errorCode:99 sentinel result opens the account-disabled
 * dialog, and any other non-empty text is shown with a button that only dismisses. An empty or
 * null result shows a success notice whose button finishes the screen.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.HashMap;

class SubmitScanCardTask extends AsyncTask<HashMap, Void, String> {
    final EditScanCardActivity activity;

    SubmitScanCardTask(EditScanCardActivity activity) {
        super();
        this.activity = activity;
        return;
    }

    protected String submitInBackground(HashMap[] params) {
        HashMap map = params[0];
        // The call uses the activity's appContext, and only params[0] is read, so execute needs at
        // least one map.
        return RemoteDataUpdate.getInstance().updateScanCard(this.activity.appContext, map, "E");
    }

    protected void showSubmitResult(String result) {
        this.activity.progressDialog.cancel();
        // Comparing from the constant side lets a null result reach the success branch without
        // throwing.
        if ("___errorCode:99".equals(result)) {
            LocalDataInitializer.showAccountDisabledDialog(this.activity);
        } else {
            if ((result != null) && (result.length() > 0)) {
                new AlertDialog.Builder(this.activity).setTitle("提示").setMessage(result)
                        .setPositiveButton("确定", new ScanSaveDialogListener(this)).show();
            } else {
                // Unlike SubmitCardTask, success is confirmed with a dialog, and the screen closes
                // only when its button is pressed.
                new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("扫描名片修改成功！")
                        .setPositiveButton("确定", new ScanSaveFinishListener(this)).show();
            }

            super.onPostExecute(result);
        }

    }

    @Override
    protected String doInBackground(HashMap... params) {
        return this.submitInBackground(params);
    }

    @Override
    protected void onCancelled() {
        this.activity.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        this.showSubmitResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("正在提交，请稍后...");
        // The dialog is not cancelable, so it stays until onPostExecute or onCancelled closes it.
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
        super.onPreExecute();
    }
}
