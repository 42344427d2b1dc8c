/*
 * Filters the contacts of SelectByPersonalTxlActivity by the search box text. onPreExecute reads
 * the text on the UI thread, doInBackground scans activity.allContacts, and onPostExecute ranks
 * the matches, hands them to the adapter and shows or hides the letter index. Each match gets a
 * weight whose hundreds band tells which field matched and whose remainder is the match position.
 * Sorting by weight therefore puts name matches first and earlier positions ahead. Like
 * ContactFilterTask, it uses a counter on the activity, loadCount, to fold requests made during a
 * run into one rerun.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ContactSearchTask extends AsyncTask {

    final SelectByPersonalTxlActivity activity;
    /**
     * For an empty keyword this is allContacts itself, unchanged and in its pinyin order.
     */
    ArrayList<HashMap<String,String>> found;
    /**
     * These weight strings line up with found by index. The field is left null when the keyword is
     * empty, so no sorting happens.
     */
    ArrayList<String> foundWeights;
    /** The search text, read on the UI thread before the search starts. */
    private String searchText;

    ContactSearchTask(SelectByPersonalTxlActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCancelled() {
        // A cancelled search also closes the activity's loading dialog.
        activity.loadingDialog.cancel();
        super.onCancelled();
    }

    protected String searchContacts(String... params) {
        String keyword = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if(keyword.length() == 0)
            found = activity.allContacts;
        else {
            ArrayList<HashMap<String,String>> filteredContacts = new ArrayList<HashMap<String,String>>();
            ArrayList<String> weights = new ArrayList<String>();
            for(HashMap<String,String> contact : activity.allContacts) {
                // The fields are tried in the order name, "py_j", "py_q", number, and the first
                // one containing the keyword sets the weight to its match index plus 0, 100, 200
                // or 300. For example, a keyword missing from the name but found at index 2 of
                // "py_j" gives weight 102.
                int startIndex = -1;
                startIndex = CommonUtils.trimOrEmpty(contact.get("display_name")).toLowerCase().indexOf(keyword);
                if(startIndex > -1) {
                    // Written into the shared contact map on the UI thread, where the adapter
                    // reads it for highlighting.
                    weights.add("" + startIndex);
                    filteredContacts.add(contact);
                }else{
                    startIndex = CommonUtils.trimOrEmpty(contact.get("py_j")).toLowerCase().indexOf(keyword);
                    if(startIndex > -1) {
                        startIndex += 100;
                        weights.add("" + startIndex);
                        filteredContacts.add(contact);
                    } else {
                        startIndex = CommonUtils.trimOrEmpty(contact.get("py_q")).toLowerCase().indexOf(keyword);
                        if(startIndex > -1) {
                            startIndex += 200;
                            weights.add("" + startIndex);
                            filteredContacts.add(contact);
                        }else {
                            startIndex = CommonUtils.trimOrEmpty(contact.get("number")).toLowerCase().indexOf(keyword);
                            if(startIndex > -1) {
                                startIndex += 300;
                                weights.add("" + startIndex);
                                filteredContacts.add(contact);
                            }
                        }

                    }
                }
            }
            found = filteredContacts;
            foundWeights = weights;
        }
        // The trimmed, lowercased keyword becomes the adapter's highlight filter and decides
        // whether the letter index is shown.
        return keyword;
    }

    protected void onSearchDone(String result) {
        if(foundWeights != null) {
            // Weights are copied into the contact maps here, on the UI thread, and the matches are
            // sorted by ascending weight with WeightComparator3.
            for(int i = 0; i < found.size(); i++)
                found.get(i).put("weight", foundWeights.get(i));
            if(found.size() > 0) {
                Collections.sort(found, new WeightComparator3(activity));
            }
        }
        // The list the adapter shows changes here, on the UI thread, where it is notified.
        activity.visibleContacts = found;
        // This is the same folding as in ContactFilterTask, done with loadCount: any number of
        // requests made during this run lead to one rerun.
        if(activity.loadCount > 1) {
            activity.loadCount = 1;
            new ContactSearchTask(activity).execute(new String[]{""});
        } else {
            activity.loadCount = 0;
        }
        activity.contactAdapter.setFilter(result);
        activity.contactAdapter.notifyDataSetChanged();
        // The letter index is shown only for an empty search, because a weight-sorted result is
        // not in letter order.
        if("".equals(result)){
            activity.showIndex = true;
            activity.letterIndexContainer.setVisibility(View.VISIBLE);
        }else{
            activity.showIndex = false;
            activity.letterIndexContainer.setVisibility(View.GONE);
        }
        super.onPostExecute(result);
    }

    protected void reportProgress(Integer... values) {
        super.onProgressUpdate(values);
    }
    ///////////////Implements////////////////////////////////////
    @Override
    protected Object doInBackground(Object... params) {
        return searchContacts((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSearchDone((String)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchInput.getText().toString();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        reportProgress((Integer[])values);
    }
}
