/*
 * Fills in a member count for each group holder of SelectByPersonalTxlActivity on a background
 * thread. For each holder it searches contacts by the holder key and stores the count as a string
 * on the holder. It then posts message 10 carrying that holder to refreshHandler, so each row can
 * update as soon as its own count is known instead of after the whole loop.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.os.Message;

import com.brarodex.app.jttxl.common.ContactHelper;

import java.util.ArrayList;
import java.util.HashMap;

class GroupCountTask extends AsyncTask {
    final SelectByPersonalTxlActivity activity;


    GroupCountTask(SelectByPersonalTxlActivity activity) {
        this.activity = activity;
    }


    protected String countMembers(String... params) {
        // With no holders nothing is counted or posted.
        if (activity.groupHolders == null || activity.groupHolders.size() <= 0) {
            return "";
        }
        for (LetterHolder h : activity.groupHolders) {
            ArrayList<HashMap<String, String>> contacts = null;
            contacts = ContactHelper.searchContacts(activity.context, h.key);
            int count = 0;
            // In these two modes the count is of phone numbers, not contacts: a contact whose
            // number field holds two lines separated by "\n" adds 2. Other modes count one per
            // contact.
            if ("SMS_DIVIDE_GROUP".equals(activity.groupOp) || "COUNT_GROUP_NUM".equals(activity.groupOp)) {
                for (HashMap<String, String> m : contacts) {
                    count += m.get("number").split("\n").length;
                }
            } else {
                count = contacts.size();
            }
            // The holder is changed here on the worker thread; the message only tells the UI
            // thread which holder changed.
            h.count = count + "";
            Message msg = new Message();
            msg.what = 10;
            msg.obj = h;
            activity.refreshHandler.sendMessage(msg);
        }
        return "";
    }


    protected void onCountResult(String result) {
        super.onPostExecute(result);
    }


    protected void onCountProgress(Integer... values) {
        super.onProgressUpdate(values);
    }


    @Override
    protected Object doInBackground(Object... params) {
        // Requires execute to have been called with a String array, because the raw Object array
        // is cast to one.
        return countMembers((String[]) params);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    @Override
    protected void onPostExecute(Object result) {
        onCountResult((String) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    @Override
    protected void onProgressUpdate(Object... values) {
        onCountProgress((Integer[]) values);
    }
}
