/*
 * Filters the group screen's filteredContacts by the search box text on a background thread and
 * ranks the matches. onPreExecute reads the text, and doInBackground collects the matching maps
 * along with a parallel list of weights. onPostExecute then writes each weight into its map, sorts
 * with WeightComparator2, installs the result as the activity's contacts and refreshes the
 * adapter. pendingCount merges searches requested during a run into a single follow-up search.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class SearchMembersTask extends AsyncTask<String, Integer, String> {
    final SelectByGroupTxlActivity activity;
    /**
     * Index i here matches index i in weights, because both lists are added to together.
     */
    ArrayList<HashMap<String, String>> matchedMembers = new ArrayList<HashMap<String, String>>();
    private final ArrayList<String> weights = new ArrayList<String>();
    private String searchText = "";


    SearchMembersTask(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    protected String searchMembers(String... params) {
        // The query comes from the search box, read in onPreExecute, not from params.
        String query = searchText;
        query = CommonUtils.trimOrEmpty(query).toLowerCase();
        // An empty query returns the whole filteredContacts list itself with no weights, so no
        // sort happens and the order is kept.
        if (query.length() == 0) {
            matchedMembers = activity.filteredContacts;
            return query;
        }
        // The first matching field decides the weight band: card_name 0, py_j 100, py_q 200,
        // number fields 300, each plus the match position. For example, query "li" in card_name
        // "Wang Li" matches "wang li" at 5, giving weight 5, which sorts ahead of any pinyin
        // match.
        for (HashMap<String, String> m : activity.filteredContacts) {
            int idx = CommonUtils.trimOrEmpty(m.get("card_name")).toLowerCase().indexOf(query);
            if (idx > -1) {
                // The weight is written into the shared member map on the UI thread, so it stays
                // there after the search.
                weights.add(String.valueOf(0 + idx));
                matchedMembers.add(m);
                continue;
            }
            idx = CommonUtils.trimOrEmpty(m.get("py_j")).toLowerCase().indexOf(query);
            if (idx > -1) {
                weights.add(String.valueOf(100 + idx));
                matchedMembers.add(m);
                continue;
            }
            idx = CommonUtils.trimOrEmpty(m.get("py_q")).toLowerCase().indexOf(query);
            if (idx > -1) {
                weights.add(String.valueOf(200 + idx));
                matchedMembers.add(m);
                continue;
            }
            // In ShortCode mode only short_code is searched. Otherwise mobile and short_code are
            // joined with three spaces, e.g. "13800   66", where query "66" is found at 8 and gets
            // weight 308.
            if ("ShortCode".equals(activity.codeFlag)) {
                String scode = CommonUtils.trimOrEmpty(m.get("short_code")).toLowerCase();
                idx = scode.indexOf(query);
                if (idx > -1) {
                    weights.add(String.valueOf(300 + idx));
                    matchedMembers.add(m);
                    continue;
                }
            } else {
                String mobile = CommonUtils.trimOrEmpty(m.get("mobile"));
                String scode = CommonUtils.trimOrEmpty(m.get("short_code"));
                idx = (mobile + "   " + scode).toLowerCase().indexOf(query);
                if (idx > -1) {
                    weights.add(String.valueOf(300 + idx));
                    matchedMembers.add(m);
                    continue;
                }
            }

        }
        return query;
    }

    protected void showResults(String result) {
        // Weights are stored as strings and parsed back to numbers by WeightComparator2.
        for (int i = 0; i < weights.size(); i++) {
            matchedMembers.get(i).put("weight", weights.get(i));
        }
        if (weights.size() > 0) {
            Collections.sort(matchedMembers, new WeightComparator2(activity));
        }
        // The adapter receives the trimmed, lower-cased query along with the new list.
        activity.contactAdapter.setFilter(result);
        activity.contacts = matchedMembers;
        activity.contactAdapter.notifyDataSetChanged();
        // The letter bar shows only when there is no query and lastQuery, the selected group key,
        // is empty.
        if ("".equals(result) && "".equals(activity.lastQuery)) {
            activity.sectionBarVisible = true;
            activity.letterBarLayout.setVisibility(View.VISIBLE);
        } else {
            activity.sectionBarVisible = false;
            activity.letterBarLayout.setVisibility(View.GONE);
        }
        // pendingCount above 1 means more searches were requested while this one ran. A single new
        // search is started, and it reads the box again in its own onPreExecute. Otherwise the
        // count drops to 0 so the next request starts a fresh task.
        if (activity.pendingCount > 1) {
            activity.pendingCount = 1;
            SearchMembersTask task = new SearchMembersTask(activity);
            task.execute(new String[]{""});
        } else {
            activity.pendingCount = 0;
        }
        if (activity.currentGroup != null) {
            // The hint shows the current group and how many members the adapter now holds, e.g.
            // "Sales - 5 个成员".
            activity.searchEdit.setHint(activity.currentGroup.label + " - " + activity.contactAdapter.getCount() + " 个成员");
        }
        super.onPostExecute(result);
    }

    protected void publishUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... params) {
        return searchMembers(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showResults(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchEdit.getText().toString();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishUpdate(values);
    }

}
