/*
 * Builds the root group list of the current enterprise off the UI thread, then redraws it on the
 * UI thread through refreshGroupList. The overrides forward to the named helper methods, and only
 * doInBackground and onPostExecute do real work.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.OtherEntDao;

public class GroupListLoadTask extends AsyncTask<String, Integer, String> {
 final ShowGroupLinkActivity activity;

 public GroupListLoadTask(ShowGroupLinkActivity activity) {
     this.activity = activity;
 }

 protected String loadGroupList(String... params) {
     activity.rootGroups = activity.loadChildGroups("", null);
     GroupLinkItem allItem = new GroupLinkItem(activity);
     // An empty groupId marks the synthetic "全部" entry; MemberLoadTask treats a node with an empty
     // groupId like no node and loads every card of the enterprise, which matches the count set
     // below.
     allItem.groupId = "";
     allItem.name = "全部";
     allItem.memberCount = "" + OtherEntDao.queryOtherEntCards(activity.context, activity.entId).size();
     try {
         activity.rootGroups.add(0, allItem);
     } catch(Exception ex) {
         ex.printStackTrace();
     }
     return "";
 }

 protected void showGroupList(String result) {
     activity.refreshGroupList();
     super.onPostExecute(result);
 }

 protected void reportProgress(Integer... values) {
     super.onProgressUpdate(values);
 }

 @Override
 protected String doInBackground(String... params) {
     return loadGroupList(params);
 }

 @Override
 protected void onCancelled() {
     super.onCancelled();
 }

 @Override
 protected void onPostExecute(String result) {
     showGroupList(result);
 }

 @Override
 protected void onPreExecute() {
     super.onPreExecute();
 }

 @Override
 protected void onProgressUpdate(Integer... values) {
     reportProgress(values);
 }
}
