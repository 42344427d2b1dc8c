/*
 * Runs a keyword search over the fragment's filteredMaps on a background thread and publishes the
 * matches as contactMaps on the UI thread. onPreExecute reads the search box, doInBackground ranks
 * each card by where the keyword is first found, and onPostExecute stores the weights, sorts with
 * WeightComparator, hands the keyword to the adapter and refreshes the list. The fragment's
 * pendingCount, raised by SearchTextWatcher, folds text changes made during a run into a single
 * follow-up run. The letter index is shown only when both the search and the fragment's searchKey
 * are empty.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** Filters the in-memory card list against the current search keyword. */
class FilterCardsTask extends AsyncTask {
    final GroupTxlFragment fragment;

    FilterCardsTask(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Starts empty, so a non-empty search with no matches publishes an empty list; an empty search
     * replaces it with filteredMaps itself.
     */
    ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
    /**
     * Stays null for an empty search, which tells onFilterFinished to skip weighting and sorting;
     * otherwise it holds one weight string for each entry of results, at the same index.
     */
    ArrayList<String> weights;

    /** The search text, read on the UI thread before the filter starts. */
    private String searchText;

    /**
     * Uses the edit text read in onPreExecute. An empty search shares filteredMaps
     * directly, unsorted.
     */
    protected String filterCards(String... params) {
        // Lowercased to match the lowercased card fields. The params passed to execute are never
        // read; the text comes from searchText.
        String search = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if (search.length() == 0) {
            results = fragment.filteredMaps;
        } else {
            // The first matching field decides the weight: name, then py_j, then py_q, then phone
            // text. For example, "zh" found at index 2 of py_j gives 102. Cards matching nothing
            // are dropped. The weights are put on the shared maps in onFilterFinished, on the UI
            // thread.
            weights = new ArrayList<String>();
            for (HashMap<String, String> card : fragment.filteredMaps) {
                int pos = CommonUtils.trimOrEmpty(card.get("card_name")).toLowerCase().indexOf(search);
                if (pos > -1) {
                    weights.add(String.valueOf(pos));
                    results.add(card);
                } else {
                    pos = CommonUtils.trimOrEmpty(card.get("py_j")).toLowerCase().indexOf(search);
                    if (pos > -1) {
                        weights.add(String.valueOf(100 + pos));
                        results.add(card);
                    } else {
                        pos = CommonUtils.trimOrEmpty(card.get("py_q")).toLowerCase().indexOf(search);
                        if (pos > -1) {
                            weights.add(String.valueOf(200 + pos));
                            results.add(card);
                        } else {
                            // The number text is the short code alone when is_show is "1";
                            // otherwise it is the mobile, three spaces, then the short code.
                            String mobileText = "1".equals(card.get("is_show")) ? CommonUtils.trimOrEmpty(card.get("short_code")) : CommonUtils.trimOrEmpty(card.get("mobile")) + "   " + CommonUtils.trimOrEmpty(card.get("short_code"));
                            pos = mobileText.toLowerCase().indexOf(search);
                            if (pos > -1) {
                                weights.add(String.valueOf(300 + pos));
                                results.add(card);
                            }
                        }
                    }
                }
            }
        }
        // Returns the trimmed, lowercased search, which onFilterFinished compares with "" and
        // hands to the adapter as its keyword.
        return search;
    }

    protected void onFilterFinished(String result) {
        if (weights != null) {
            // Weights are written onto the shared card maps here, on the UI thread, and the
            // adapter reads them when it draws rows.
            for (int i = 0; i < results.size(); i++) {
                results.get(i).put("weight", weights.get(i));
            }
            if (results.size() > 0) {
                // The property is process-wide and stays set after this call.
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(results, new WeightComparator());
            }
        }
        // The keyword is set before notifyDataSetChanged so the redraw uses the new highlight.
        fragment.contactAdapter.setKeyword(result);
        fragment.contactMaps = results;
        fragment.contactAdapter.notifyDataSetChanged();
        if ("".equals(result) && "".equals(fragment.searchKey)) {
            fragment.indexReady = true;
            fragment.letterHintLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.indexReady = false;
            fragment.letterHintLayout.setVisibility(View.GONE);
        }
        // If the text changed again during this run, pendingCount is above 1: it resets to 1 and
        // one more run starts, which rereads the search box. Otherwise it drops to 0, so the next
        // change starts a run directly.
        if (fragment.pendingCount > 1) {
            fragment.pendingCount = 1;
            new FilterCardsTask(fragment).execute(new String[]{""});
        } else {
            fragment.pendingCount = 0;
        }
        if(fragment.selectedGroup!=null){
	           String groupName = fragment.selectedGroup.name;
		        // Group names longer than 8 characters are cut to 8 plus "..." in the hint, which
		        // ends with the number of rows now in the adapter.
		        if (groupName.length() > 8) {
			            groupName = groupName.substring(0, 8) + "...";
		        }
		        fragment.searchEdit.setHint(groupName + " - " + fragment.contactAdapter.getCount() + " 个成员");
        }
        super.onPostExecute(result);
    }

    protected void onFilterProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return filterCards((String[]) params);
    }

    @Override
    protected void onCancelled() {
        // Cancelling only dismisses the fragment's progress dialog.
        fragment.progressDialog.cancel();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        String search = (String) result;
        onFilterFinished(search);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = fragment.searchEdit.getText().toString();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onFilterProgress((Integer[]) values);
    }
}
