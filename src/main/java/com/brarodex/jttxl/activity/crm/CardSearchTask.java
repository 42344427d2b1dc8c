/*
 * Searches the activity's card list for the text in the search box and publishes a ranked result.
 * onPreExecute reads the box on the UI thread. filterCards then runs in the background and fills
 * the found list plus a parallel weights list. showResults, back on the UI thread, stamps each
 * weight into its card map, sorts with WeightComparator4, swaps the activity's contactList and
 * refreshes the adapter, sidebar and search hint. found and weights carry state between the two
 * threads, and the card maps themselves are shared with the activity's scanList.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class CardSearchTask extends AsyncTask<String, Integer, String> {
    private final CardHolderActivity activity;
    /**
     * The result: a new list of matching cards, or the activity's scanList object itself when the
     * keyword is empty.
     */
    private ArrayList found;
    /**
     * Weight strings in the same order as found; it stays null for an empty keyword, which makes
     * showResults skip stamping and sorting.
     */
    private ArrayList<String> weights;

    /** The search text, read on the UI thread before the search starts. */
    private String searchText;

    CardSearchTask(CardHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchText.getText().toString();
    }

    @Override
    protected String doInBackground(String... params) {
        return filterCards(params);
    }

    @Override
    protected void onPostExecute(String s) {
        showResults(s);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    protected String filterCards(String... params) {
        String keyword;
        ArrayList contactList;
        ArrayList scanList;
        int idx;
        contactList = new ArrayList();
        // The keyword comes from the search box (read in onPreExecute), not from params. It is
        // trimmed and lowercased so that matching ignores case.
        keyword = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if (keyword.length() != 0) {
            weights = new ArrayList<String>();
            scanList = this.activity.scanList;
            // Fields are tried in a fixed order and the first one containing the keyword decides
            // the weight, so each card is added at most once. The weight is the match position,
            // plus 100 for PY_J and 200 for PY_Q; mobile, duty and company use the bare position,
            // like the Chinese name. Example: "zh" found only in PY_Q at position 0 gives 200,
            // which sorts after a name match at position 3 (weight 3).
            for (HashMap m : (ArrayList<HashMap>) scanList) {
                String trimedName = CommonUtils.trimOrEmpty((String) m.get("crm_card_chn_name"));
                String lowerTrimedName = trimedName.toLowerCase();
                idx = lowerTrimedName.indexOf(keyword);
                if (idx > -1) {
                    // The weight is written into the map shared with scanList on the UI thread, in
                    // showResults, so it stays on the card after this search.
                    weights.add(String.valueOf(idx));
                    contactList.add(m);
                    continue;
                }
                String namePY_J = CommonUtils.trimOrEmpty((String) m.get("crm_card_name_PY_J"));
                String lowerNamePY_J = namePY_J.toLowerCase();
                idx = lowerNamePY_J.indexOf(keyword);
                if (idx > -1) {
                    weights.add(String.valueOf(idx + 100));
                    contactList.add(m);
                    continue;
                }
                String namePY_Q = CommonUtils.trimOrEmpty((String) m.get("crm_card_name_PY_Q"));
                String lowerNamePY_Q = namePY_Q.toLowerCase();
                idx = lowerNamePY_Q.indexOf(keyword);
                if (idx > -1) {
                    weights.add(String.valueOf(idx + 200));
                    contactList.add(m);
                    continue;
                }
                String mobile = CommonUtils.trimOrEmpty((String) m.get("crm_card_mobile"));
                String lowerMobile = mobile.toLowerCase();
                idx = lowerMobile.indexOf(keyword);
                if (idx > -1) {
                    weights.add(String.valueOf(idx));
                    contactList.add(m);
                    continue;
                }
                String duty = CommonUtils.trimOrEmpty((String) m.get("crm_card_duty"));
                String lowerDuty = duty.toLowerCase();
                idx = lowerDuty.indexOf(keyword);
                if (idx > -1) {
                    weights.add(String.valueOf(idx));
                    contactList.add(m);
                    continue;
                }
                String company = CommonUtils.trimOrEmpty((String) m.get("crm_card_company"));
                String lowerCompany = company.toLowerCase();
                idx = lowerCompany.indexOf(keyword);
                if (idx > -1) {
                    weights.add(String.valueOf(idx));
                    contactList.add(m);
                    continue;
                }
            }

            found = contactList;
        } else {
            // found becomes the same list object as scanList, so after showResults the activity's
            // contactList and scanList are one list, shown unfiltered and unsorted.
            found = this.activity.scanList;
        }
        return keyword;
    }

    protected void showResults(String keyword) {
        if (weights != null) {
            // This loop relies on weights and found having equal length and order, which
            // filterCards keeps by adding to both together.
            for (int i = 0; i < found.size(); i++) {
                ((HashMap) found.get(i)).put("weight", weights.get(i));
            }
            if (found.size() > 0) {
                Collections.sort(found, new WeightComparator4(this.activity));
            }
        }
        // The list the adapter shows changes here, on the UI thread, where it is notified.
        this.activity.contactList = found;
        this.activity.sectionAdapter.setFilter(keyword);
        this.activity.sectionAdapter.notifyDataSetChanged();

        // The letter sidebar appears only when there is no keyword and no group is selected (empty
        // selectedKey).
        if ("".equals(keyword) && "".equals(this.activity.selectedKey)) {
            this.activity.sideBarVisible = true;
            this.activity.letterOverlay.setVisibility(View.VISIBLE);
        } else {
            this.activity.sideBarVisible = false;
            this.activity.letterOverlay.setVisibility(View.GONE);
        }
        // Searches requested while this one ran are collapsed into a single re-run
        if (this.activity.firstVisible > 1) {
            this.activity.firstVisible = 1;
            // The argument is ignored, because the new task reads the search box again in its own
            // onPreExecute.
            new CardSearchTask(this.activity).execute("");
        } else {
            this.activity.firstVisible = 0;
        }

        GroupItem2 selected = this.activity.selectedGroup;
        if (selected != null) {
            String selectedGroup = selected.groupName;
            // The name is cut before the first triple space, unless that space starts the name, in
            // which case the whole name is kept. Names longer than 8 characters are then cut to 8
            // plus "...", so "Sales Department" becomes "Sales De...". The hint adds the size of
            // the new contactList.
            int idx = selectedGroup.indexOf("   ");
            if (idx > 0) {
                selectedGroup = selectedGroup.substring(0, idx);
            } else {
                selectedGroup = selectedGroup.substring(0, selectedGroup.length());
            }
            if (selectedGroup.length() > 8) {
                selectedGroup = selectedGroup.substring(0, 8) + "...";
            }
            this.activity.searchText.setHint(selectedGroup + " - " + this.activity.contactList.size() + " 张名片");
        }
        super.onPostExecute(keyword);
    }
}
