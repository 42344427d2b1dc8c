package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.ContactHelper;
import com.brarodex.app.jttxl.common.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Background task that narrows allContacts to the selected group, sorts by PinyinComparator, then
 * refreshes the search box, group button and index bar.
 */
class FilterContactsTask extends AsyncTask {

    final SelectPersonalMeetActivity activity;

    FilterContactsTask(SelectPersonalMeetActivity selectpersonalmeetactivity) {
        activity = selectpersonalmeetactivity;
    }

    protected String filterContacts(String as[]) {
        // An empty selectedGroupId means every contact. shownContacts is then a shallow copy of
        // allContacts, so the sort below leaves allContacts as it is.
        if (!"".equals(activity.selectedGroupId)) {
            ArrayList arraylist = new ArrayList();
            HashSet<String> hashset = ContactHelper.findContactIds(activity.context, activity.selectedGroupId);
            for (HashMap hashmap1 : activity.allContacts) {
                // Membership is tested by the contact's "id" value against the group's id set.
                if (hashset.contains(hashmap1.get("id"))) {
                    arraylist.add(hashmap1);
                }
            }
            activity.shownContacts = arraylist;
        } else {
            activity.shownContacts = new ArrayList<HashMap<String, String>>(activity.allContacts);
        }
        Collections.sort(activity.shownContacts, new PinyinComparator());
        return "";
    }

    protected void finishFilter(String s) {
        // The search result starts as the whole shown list until a search narrows it. The list the
        // adapter shows changes here, on the UI thread, where it is notified.
        activity.filteredContacts = activity.shownContacts;
        // run once more if further requests arrived while filtering
        if (activity.selectedIndex > 1) {
            activity.selectedIndex = 1;
            (new FilterContactsTask(activity)).execute(new String[] {
                ""
            });
        } else {
            activity.selectedIndex = 0;
        }
        activity.searchEditText.setText("");
        if (activity.currentGroup != null) {
            // Hint and button both show the size of the shown list, e.g. the group name followed
            // by "   (12)" on the button.
            activity.searchEditText.setHint((new StringBuilder(String.valueOf(activity.currentGroup.name))).append(" - ").append(activity.shownContacts.size()).append(" 个联系人").toString());
            activity.currentGroup.button.setText((new StringBuilder(String.valueOf(activity.currentGroup.name))).append("   (").append(activity.shownContacts.size()).append(")").toString());
        }
        activity.indexBarVisible = true;
        activity.buildIndexLetters();
        activity.refreshIndexBar();
        super.onPostExecute(s);
    }

    protected void reportProgress(Integer ainteger[]) {
        super.onProgressUpdate(ainteger);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return filterContacts((String[]) aobj);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object obj) {
        finishFilter((String) obj);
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
