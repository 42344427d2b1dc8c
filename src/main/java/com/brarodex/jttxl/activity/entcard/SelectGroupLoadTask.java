/*
 * Loads SelectGroupActivity's contacts behind the progress dialog: the worker thread refreshes the
 * member list and section index, then the UI thread redraws the list and section bar and closes
 * the dialog.
 */
package com.brarodex.jttxl.activity.entcard;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.LocalDataInitializer;

class SelectGroupLoadTask extends AsyncTask<String, Integer, String> {
 final SelectGroupActivity activity;

 SelectGroupLoadTask(SelectGroupActivity activity) {
     this.activity = activity;
 }

 @Override
 protected String doInBackground(String... params) {
     activity.refreshMemberList();
     activity.buildSectionIndex();
     return "";
 }

 @Override
 protected void onPostExecute(String result) {
     // The error-code result shows the account-disabled dialog instead of the normal update.
     if("___errorCode:99".equals(result)) {
         LocalDataInitializer.showAccountDisabledDialog(activity);
     } else {
         // With no contacts, a dialog is shown whose button finishes the activity; the list and
         // bar are still refreshed behind it.
         if(activity.dataList.size() == 0) {
             new AlertDialog.Builder(activity)
                 .setMessage("没有可选的联系人。")
                 .setPositiveButton("确定", new NoContactDialogListener(this)).show();
         }
         activity.listAdapter.notifyDataSetChanged();
         activity.buildSectionBar();
         activity.pd.cancel();
         super.onPostExecute(result);
     }
 }

 @Override
 protected void onProgressUpdate(Integer... values) {
     super.onProgressUpdate(values);
 }

 @Override
 protected void onCancelled() {
     activity.pd.cancel();
     super.onCancelled();
 }

 @Override
 protected void onPreExecute() {
     activity.pd.show();
     activity.pd.setMessage("正在加载数据，请稍候...");
     super.onPreExecute();
 }
}
