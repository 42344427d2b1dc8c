/*
 * Counts the members of each group of a SelectPersonalMeetActivity off the UI thread and reports
 * each count through the activity's meetHandler. For each group item it searches the contacts by
 * the group's id and stores the count as text in the item. It then posts a message with what 10
 * carrying the item, which UpdateHandler turns into a new button label on the UI thread.
 * groupOperation decides whether phone numbers or contacts are counted.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.os.Message;

import com.brarodex.app.jttxl.common.ContactHelper;

import java.util.ArrayList;
import java.util.HashMap;

class CountGroupTask extends AsyncTask {

    final SelectPersonalMeetActivity activity;

    CountGroupTask(SelectPersonalMeetActivity selectpersonalmeetactivity) {
        activity = selectpersonalmeetactivity;
    }

    protected String countGroups(String as[]) {
        // With a null or empty group list nothing is posted and the result is empty.
        if (activity.groupItems != null && activity.groupItems.size() > 0) {
            for (GroupItem2 groupitem2 : activity.groupItems) {
                ArrayList<HashMap<String, String>> as1 = ContactHelper.searchContacts(activity.context, groupitem2.id);
                int i;
                if ("COUNT_GROUP_NUM".equals(activity.groupOperation)) {
                    // count every phone number, one contact may hold several
                    i = 0;
                    for (HashMap<String, String> hashmap : as1) {
                        // "number" holds newline-separated numbers, so "123\n456" adds 2.
                        i = hashmap.get("number").split("\n").length + i;
                    }
                } else {
                    i = as1.size();
                }
                groupitem2.count = new StringBuilder(String.valueOf(i)).toString();
                // One message is posted per group, so the labels update one at a time as counting
                // goes on.
                Message message = new Message();
                message.what = 10;
                message.obj = groupitem2;
                activity.meetHandler.sendMessage(message);
            }
            return "";
        }
        return "";
    }

    protected void finishCounting(String s) {
        super.onPostExecute(s);
    }

    protected void reportProgress(Integer ainteger[]) {
        super.onProgressUpdate(ainteger);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return countGroups((String[]) aobj);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object obj) {
        finishCounting((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object aobj[]) {
        reportProgress((Integer[]) aobj);
    }
}
