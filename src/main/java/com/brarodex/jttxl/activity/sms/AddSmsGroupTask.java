/*
 * Creates an SMS group on the server in the background, then records it locally and opens
 * DivideGroupActivity for it. onPreExecute shows a progress dialog, doInBackground passes the name
 * to RemoteDataUpdate.addMessageGroup, and onPostExecute interprets the returned string. The group
 * name is kept in a field between the background call and the result handling.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

public class AddSmsGroupTask extends AsyncTask {
    final AddGroupHelper helper;
    private String groupName;
    private ProgressDialog progressDialog;

    public AddSmsGroupTask(AddGroupHelper helper) {
        this.helper = helper;
    }

    /**
     * params[0] is the group name; later elements are not read.
     */
    protected String createGroup(String[] params) {
        this.groupName = params[0];
        String result = RemoteDataUpdate.getInstance().addMessageGroup(
                this.helper.context, this.groupName);
        return result;
    }

    protected void handleCreateResult(String result) {
        try {
            this.progressDialog.cancel();

            // This exact response string goes to LocalDataInitializer.showAccountDisabledDialog
            // instead of the normal handling.
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer
                        .showAccountDisabledDialog(helper.baseActivity);
                return;
            }

            // a successful response has the form "groupId=<id>"
            if ((result.length() > 0) && (result.indexOf("groupId=") == -1)) {
                // Any non-empty response without "groupId=" is shown to the user as the dialog
                // message, unchanged.
                MessageDialog.create2(this.helper.baseActivity)
                        .setTitle("提示").setMessage(result)
                        .setPositiveButton("确定", null).show();
            } else {
                // For "groupId=42" the split gives ["groupId", "42"], so the id is "42". Any
                // exception on this path, including one from a null result, is caught and logged
                // below.
                String groupId = result.split("=")[1];
                Object[] params = { groupId, this.groupName };
                // The group is stored locally under its server id before the follow-up page opens.
                this.helper.database
                        .execSql(
                                "insert into tb_sms_group(group_id,group_name) values(?,?)",
                                params);
                Intent intent = new Intent(this.helper.baseActivity,
                        DivideGroupActivity.class);
                Bundle mBundle = new Bundle();
                // operatorType 1, the group name and the group id are the extras
                // DivideGroupActivity receives.
                mBundle.putInt("operatorType", 1);
                mBundle.putString("groupName", this.groupName);
                mBundle.putString("groupId", groupId);
                intent.putExtras(mBundle);
                this.helper.baseActivity.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("NewMessageActivity", "AddSmsGroupTask", e);
        }
        this.progressDialog.cancel();
        super.onPostExecute(result);
    }

    /**
     * This cast holds because AddGroupConfirmListener passes a String[] to execute.
     */
    protected Object doInBackground(Object[] params) {
        return createGroup((String[]) params);
    }

    protected void onCancelled() {
        this.progressDialog.cancel();
        super.onCancelled();
    }

    protected void onPostExecute(Object result) {
        handleCreateResult((String) result);
    }

    /**
     * Reuses the helper's dialog when one was given and otherwise creates one. This must run
     * before onPostExecute or onCancelled, both of which cancel it.
     */
    protected void onPreExecute() {
        if (this.helper.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.helper.context);
        } else {
            this.progressDialog = this.helper.progressDialog;
        }
        this.progressDialog.setMessage("创建中，请稍候...");
        this.progressDialog.show();
        super.onPreExecute();
    }
}
