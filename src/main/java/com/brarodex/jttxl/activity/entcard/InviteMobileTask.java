/*
 * Sends an invitation request off the main thread while the activity's progress dialog is shown.
 * onPreExecute shows the dialog, doInBackground calls RemoteDataUpdate.inviteUser, and
 * onPostExecute closes the dialog and shows the outcome. The activity finishes when the result
 * dialog is dismissed. A special error string opens the account-disabled dialog instead.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

/**
 * Raw AsyncTask: params must be a String[] of the inviter's name then the user ids, and the result
 * is a String.
 */
class InviteMobileTask extends AsyncTask {

    final SelectByGroupTxlActivity activity;
    /**
     * Receives the first parameter when the task runs.
     */
    String mobile = "";

    InviteMobileTask(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes result[0] and falls back to result[2] when that is empty; the array must therefore
     * have at least three entries.
     */
    protected String inviteMobile(String... params) {
        mobile = params[0];
        String[] result = RemoteDataUpdate.getInstance().inviteUser(
                activity, params[0], params[1]);
        String errorCode = result[0];
        if ("".equals(errorCode)) {
            errorCode = result[2];
        }
        return errorCode;
    }

    protected void showInviteResult(String result) {
        try {
            activity.progressDialog.cancel();
            // This exact string routes to the account-disabled dialog and ends the handling before
            // any result dialog is shown.
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabledDialog(activity);
                return;
            }
            // A non-empty string shows the success message and an empty one the failure message;
            // either dialog finishes the activity when it is dismissed.
            if (result.length() > 0) {
                new AlertDialog.Builder(activity).setTitle("提示")
                        .setMessage("邀请成功!")
                        .setPositiveButton("确定", null).show()
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                activity.finish();
                            }
                        });
            } else {
                new AlertDialog.Builder(activity).setTitle("提示")
                        .setMessage("邀请的失败!")
                        .setPositiveButton("确定", null).show()
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                activity.finish();
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("SelectByGroupTxlActivity", "CheckInviteMobileTask", e);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works because execute passes the caller's String[] itself as the varargs array;
        // an array built as Object[] would throw here.
        return inviteMobile((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showInviteResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Any failure while showing the progress dialog is ignored, and the task still runs.
        try {
            activity.progressDialog.setMessage("正在邀请用户，请稍候...");
            activity.progressDialog.show();
        } catch (Exception e) {
        }
        super.onPreExecute();
    }
}
