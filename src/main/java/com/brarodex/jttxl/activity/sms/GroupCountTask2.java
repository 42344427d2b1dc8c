/*
 * Counts the contacts of each group of SelectByUserDefinedGroupTxlActivity on a background thread
 * and reports each group as soon as its count is known. For every entry of groupViews, it stores
 * the size of ContactHelper.searchContacts for the group key as text in the entry. It then sends a
 * what = 10 message carrying that entry to the activity's messageHandler.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.os.Message;

import com.brarodex.app.jttxl.common.ContactHelper;

class GroupCountTask2 extends AsyncTask {

    final SelectByUserDefinedGroupTxlActivity activity;

    GroupCountTask2(SelectByUserDefinedGroupTxlActivity activity) {
        this.activity = activity;
    }

    protected String countGroups(String... params) {
        if(activity.groupViews != null && activity.groupViews.size() > 0) {
            for(GroupItemInfo group : activity.groupViews) {
                group.count = "" + ContactHelper.searchContacts(activity.context, group.key).size();
                // A new Message is made for each group, because a sent message belongs to the
                // queue and cannot be reused for the next group.
                Message msg = new Message();
                msg.what = 10;
                msg.obj = group;
                activity.messageHandler.sendMessage(msg);
            }
        }
        return "";
    }

    protected void onCountsDone(String result) {
        super.onPostExecute(result);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    ///////////////Implements////////////////////////////////////
    @Override
    protected Object doInBackground(Object... params) {
        return countGroups((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCountsDone((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        reportProgress((Integer[])values);
    }

}
