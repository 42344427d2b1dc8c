/*
 * Uploads a list of contact maps as members of a named SMS group on a background thread, showing a
 * progress dialog while it runs. onPreExecute shows the dialog, doInBackground turns the members
 * into a text payload with one line per member and passes it to
 * RemoteDataUpdate.manageMessageGroupUsers, and onPostExecute hands the reply to handleResult. An
 * empty reply counts as success. The activity then gets result code 2, its overlay view is removed
 * from the window manager, and it finishes. Any other reply except "-1" is shown as a toast.
 */
package com.brarodex.jttxl.activity.sms;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSmsGroupMemberTask extends AsyncTask<String, Integer, String> {

    /**
     * Created in the constructor so the dialog already exists when onPreExecute, handleResult or
     * onCancelled use it.
     */
    private ProgressDialog progressDialog = null;
    private String groupName;
    private ArrayList<HashMap<String, String>> members;
    private BaseActivity activity;
    private Context context;


    public AddSmsGroupMemberTask(Context context, BaseActivity activity, String groupName, ArrayList<HashMap<String, String>> members) {
        this.groupName = groupName;
        this.members = members;
        this.activity = activity;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while the upload runs; only handleResult
        // or onCancelled closes it.
        progressDialog.setCancelable(false);
    }

    /**
     * Each member becomes one line of comma-separated fields: "A", an empty id, user_id (empty
     * when absent), display_name, number and source. For example, user_id 7, name Wang, number
     * 13800000000 and source local give "A,,7,Wang,13800000000,local". A missing display_name,
     * number or source is written as the text "null", because StringBuilder appends a null String
     * that way. Lines end with the platform line separator.
     */
    protected String uploadMembers(
            String... params) {
        StringBuilder groupUsersString = new StringBuilder();
        for (HashMap<String, String> m : members) {
            groupUsersString.append("A,");
            groupUsersString.append(",");  //id
            groupUsersString.append(m.get("user_id") == null ? "" : m.get("user_id"));
            groupUsersString.append(",");  //display_name
            groupUsersString.append(m.get("display_name"));
            groupUsersString.append(",");  //number
            groupUsersString.append(m.get("number"));
            groupUsersString.append(",");  //source
            groupUsersString.append(m.get("source"));
            groupUsersString.append(System.getProperty("line.separator"));
        }
        // The reply is returned as is, and onPostExecute interprets it.
        String result = RemoteDataUpdate.getInstance().manageMessageGroupUsers(context, groupName, groupUsersString.toString());
        return result;
    }


    /**
     * Runs on the UI thread through onPostExecute. Every path that does not return early closes
     * the progress dialog after the try block.
     */
    protected void handleResult(String result) {
        try {
            // This reply shows the account-disabled notice, cancels the dialog and returns.
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(activity);
                progressDialog.cancel();
                return;
            }
            // A reply of length zero is the success case. A null reply throws here and is caught
            // below, so it is only logged and the dialog still closes.
            if (!(result.length() > 0)) {
                Toast.makeText(context, "新增成功", Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                data.setClass(context, DivideGroupActivity.class);
                // Result code 2, with an intent naming DivideGroupActivity, tells the calling
                // screen that members were added.
                activity.setResult(2, data);
                // Each of the three selection screens keeps its own overlay view in the window
                // manager, and that view is removed here before finish so it does not stay
                // attached after the activity closes.
                if (activity instanceof SelectByGroupTxlActivity) {
                    activity.getWindowManager().removeView(((SelectByGroupTxlActivity) activity).overlayText);
                } else if (activity instanceof SelectByPersonalTxlActivity) {
                    activity.getWindowManager().removeView(((SelectByPersonalTxlActivity) activity).overlayText);
                } else if (activity instanceof SelectDivideGroupCardActivity) {
                    activity.getWindowManager().removeView(((SelectDivideGroupCardActivity) activity).letterPopup);
                }
                activity.finish();
            } else if (!"-1".equals(result)) {
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.e("SelectByPersonalTxlActivity", "AddSmsGroupMemberTask", ex);
        }
        progressDialog.cancel();
        super.onPostExecute(result);
    }


    @Override
    protected String doInBackground(String... params) {
        return uploadMembers(params);
    }


    /**
     * onPostExecute does not run for a cancelled AsyncTask, so the dialog has to be closed here as
     * well.
     */
    @Override
    protected void onCancelled() {
        progressDialog.cancel();
        super.onCancelled();
    }


    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }


    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("新增中，请稍候...");
        progressDialog.show();
        super.onPreExecute();
    }


}
