/*
 * Sends a group member change for the activity's group to the server in the background, then acts
 * on the reply on the UI thread. doInBackground calls requestDelete, which passes the activity's
 * context, its group id and the content given at construction to RemoteDataUpdate. onPostExecute
 * hands the reply string to handleResult.
 */
package com.brarodex.jttxl.activity.sms;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

class DelMemberTask extends AsyncTask {
    final DivideGroupDelMemberActivity activity;
    private String content;

    public DelMemberTask(final DivideGroupDelMemberActivity divideGroupDelMemberActivity,
            String content) {
        activity = divideGroupDelMemberActivity;
        this.content = content;
    }

    protected String requestDelete(String... aUrl) {
        String r = RemoteDataUpdate.getInstance().manageMessageGroupUsers(
                activity.context, activity.groupId, content);
        return r;
    }

    protected void handleResult(String result) {
        try {
            // This exact reply means the account is disabled, so the disabled notice is shown and
            // the method returns at once.
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity.activityRef);
                return;
            } else if (result.length() > 0) {
                if (!"-1".equals(result)) {
                    Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.context, "删除成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(activity, DivideGroupActivity.class);
                activity.setResult(1, intent);
                activity.finish();
            }
        } catch (Exception e) {
            // A null reply fails at length() and ends up here. The error is logged, and the dialog
            // is still cancelled below.
            Log.e("DivideGroupDelMemberActivity", "DelMemberTask", e);
        }
        activity.progressDialog.cancel();
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        activity.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // requestDelete ignores its arguments, so the request is built only from the constructor's
        // content.
        return requestDelete((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
