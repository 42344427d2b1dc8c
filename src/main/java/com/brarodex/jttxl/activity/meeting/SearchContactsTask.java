/*
 * Searches the contacts shown by a SelectPersonalMeetActivity for the text in its search box, then
 * hands the result to the list adapter. onPreExecute reads the text on the UI thread, and
 * searchContacts matches each shown contact off that thread, recording a weight for each match.
 * finishSearch writes the weights into the contact maps, sorts by WeightComparator, swaps in
 * filteredContacts and refreshes the adapter. If selectedCount is above 1 at the end, it drops to
 * 1 and one more search starts. An empty text restores the full shown list and the index bar.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import android.view.View;
import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class SearchContactsTask extends AsyncTask {

    final SelectPersonalMeetActivity activity;
    ArrayList<HashMap<String, String>> found;
    ArrayList<String> weights;

    /** The search text, read on the UI thread before the search starts. */
    private String searchText;

    SearchContactsTask(SelectPersonalMeetActivity selectpersonalmeetactivity) {
        activity = selectpersonalmeetactivity;
    }

    protected String searchContacts(String as[]) {
        // The lower-cased text is also the task's result, so finishSearch hands the same string to
        // the adapter for highlighting.
        String s = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if (s.length() != 0) {
            // weight: name match < 100, initials < 200, full pinyin < 300, number above
            ArrayList arraylist = new ArrayList();
            weights = new ArrayList<String>();
            // Each contact is tried against its name, then initials ("py_j"), then full pinyin
            // ("py_q"), then number, and only the first matching field counts. Every add to the
            // result list is paired with one add to weights, so the two stay aligned by index.
            for (HashMap hashmap : activity.shownContacts) {
                int i = CommonUtils.trimOrEmpty((String) hashmap.get("display_name")).toLowerCase().indexOf(s);
                if (i > -1) {
                    // The weight is the match offset within its tier: "ming" in "Li Ming" gives 3,
                    // and a number hit at offset 4 gives 304. It is written into the shared
                    // contact map on the UI thread in finishSearch, and the adapter reads it
                    // there to choose the highlighting.
                    weights.add(String.valueOf(i));
                    arraylist.add(hashmap);  
                    continue;
                }
                int j = CommonUtils.trimOrEmpty((String) hashmap.get("py_j")).toLowerCase().indexOf(s);
                if (j > -1) {
                    j += 100;
                    weights.add(String.valueOf(j));
                    arraylist.add(hashmap);
                    continue;
                }
                int k = CommonUtils.trimOrEmpty((String) hashmap.get("py_q")).toLowerCase().indexOf(s);
                if (k > -1) {
                    k += 200;
                    weights.add(String.valueOf(k));
                    arraylist.add(hashmap);
                    continue;
                }
                int l = CommonUtils.trimOrEmpty((String) hashmap.get("number")).toLowerCase().indexOf(s);
                if (l > -1) {
                    l += 300;
                    weights.add(String.valueOf(l));
                    arraylist.add(hashmap);
                }
            }

            found = arraylist;
        } else {
            // With empty text, weights stays null, so finishSearch skips weighting and shows
            // shownContacts unchanged.
            found = activity.shownContacts;
        }
        return s;
    }

    protected void finishSearch(String s) {
        // The list the adapter shows changes here, on the UI thread, where it is notified.
        if (weights != null) {
            // The weights are written into the contact maps themselves, which are the same maps
            // the activity's other lists hold.
            for (int n = 0; n < found.size(); n++)
                found.get(n).put("weight", weights.get(n));
            if (found.size() > 0)
                Collections.sort(found, new WeightComparator());
        }
        activity.filteredContacts = found;
        if (activity.selectedCount > 1) {
            activity.selectedCount = 1;
            (new SearchContactsTask(activity)).execute(new String[] {
                ""
            });
        } else {
            activity.selectedCount = 0;
        }
        activity.contactAdapter.setFilterText(s);
        activity.contactAdapter.notifyDataSetChanged();
        // The index bar is shown only for an empty search, when the list is the whole shown list
        // in its pinyin order.
        if ("".equals(s)) {
            activity.indexBarVisible = true;
            activity.indexBarFrame.setVisibility(View.VISIBLE);
        } else {
            activity.indexBarVisible = false;
            activity.indexBarFrame.setVisibility(View.GONE);
        }
        super.onPostExecute(s);
    }

    protected void reportProgress(Integer ainteger[]) {
        super.onProgressUpdate(ainteger);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return searchContacts((String[]) aobj);
    }

    @Override
    protected void onCancelled() {
        // Cancelling the task also cancels the activity's loadingDialog.
        activity.loadingDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object obj) {
        finishSearch((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchEditText.getText().toString();
    }

    @Override
    protected void onProgressUpdate(Object aobj[]) {
        reportProgress((Integer[]) aobj);
    }
}
