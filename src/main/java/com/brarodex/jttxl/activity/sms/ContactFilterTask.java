/*
 * Rebuilds the contact list of SelectByPersonalTxlActivity for the selected group on a background
 * thread, then refreshes the search box, group labels and letter index on the UI thread.
 * doInBackground filters activity.contactList down to the group's members and sorts the result by
 * pinyin into activity.allContacts. onPostExecute then makes that list the visible one. Runs share
 * the activity's checkedCount, so requests that arrive while a run works lead to exactly one more
 * run.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.ContactHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class ContactFilterTask extends AsyncTask {

    final SelectByPersonalTxlActivity activity;

    ContactFilterTask(SelectByPersonalTxlActivity aThis) {
        this.activity = aThis;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String filterContacts(String... params) {
        //联系人排序
        if(!"".equals(activity.selectedGroupId)) {
            ArrayList<HashMap<String,String>> filteredContacts = new ArrayList<HashMap<String,String>>();
            // These are the group's member ids: a contact is kept when its "id" value is in this
            // set, and kept contacts stay in contactList order.
            HashSet<String> contactIds = ContactHelper.findContactIds(activity.context,activity.selectedGroupId);

            for(HashMap<String,String> contact : activity.contactList) {
                if(contactIds.contains(contact.get("id")))
                    filteredContacts.add(contact);
            }

            activity.allContacts = filteredContacts;
        } else {
            // An empty group id means no group filter. A new list is built so the sort below does
            // not reorder contactList itself.
            activity.allContacts = new ArrayList<HashMap<String,String>>(activity.contactList);
        }

        Collections.sort(activity.allContacts, new PinyinComparator(activity));

        return "";
    }

    protected void updateView(String result) {
        // visibleContacts shares the same list object as allContacts. The list the adapter shows
        // changes here, on the UI thread, where it is notified.
        activity.visibleContacts = activity.allContacts;
        // Requests that came in during this run are folded into one rerun. For example, UiHandler
        // raising checkedCount to 3 gives one new task with the count reset to 1, and that task's
        // end sets it back to 0.
        if(activity.checkedCount > 1) {
            activity.checkedCount = 1;
            new ContactFilterTask(activity).execute(new String[]{""});
        } else {
            activity.checkedCount = 0;
        }

        activity.searchInput.setText("");

        if (activity.selectedGroup != null) {
            activity.searchInput.setHint(activity.selectedGroup.title + " - " + activity.allContacts.size() + " 个联系人");
            activity.selectedGroup.button.setText(activity.selectedGroup.title + "   (" + activity.allContacts.size() + ")");
        }
        activity.showIndex = true;
        activity.buildLetterIndex();
        activity.refreshLetterIndex();
        super.onPostExecute(result);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    ///////////////Implements////////////////////////////////////
    @Override
    protected Object doInBackground(Object... params) {
        // execute is called with a String[], and that same array arrives here, so the cast holds.
        return filterContacts((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        updateView((String)result);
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
