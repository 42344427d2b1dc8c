/*
 * Recomputes the card count of each folder in fragment.groups on a background thread and writes it
 * as a string into that CardGroup's count. It then asks the handler to refresh the folder views.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;
import java.util.HashMap;

class LoadGroupCountTask extends AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;

    LoadGroupCountTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadGroupCounts(String... params) {
        ArrayList<HashMap<String, String>> ha = null;
        if (fragment.groups != null && fragment.groups.size()>0) {
            for (CardGroup entry : fragment.groups) {
                // An empty id marks the all-cards entry that LoadGroupListTask puts first, so that
                // entry counts every cached card rather than one folder's cards.
                if ("".equals(entry.id)) {
                    ha = CrmCardCache.loadCrmCards(fragment.activity);
                }
                else {
                    ha = CrmCardCache.loadCardsByGroupId(fragment.activity, entry.id);
                }
                // fragment.cardList is replaced only when the all-cards list is non-empty. An
                // empty list leaves the previous one in place while the count becomes "0".
                if (ha.size() > 0) {
                    if ("".equals(entry.id)) {
                        fragment.cardList = ha;
                    }
                    entry.count = String.valueOf(ha.size());
                }
                else {
                    entry.count = "0";
                }
            }
        }

        return "";
    }

    protected void finishLoadGroups(String aResult) {
        fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_DATA_CHANGED);
        super.onPostExecute(aResult);
    }

    protected void publishGroupProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected String doInBackground(String... params) {
        return loadGroupCounts(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        finishLoadGroups(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        publishGroupProgress(values);
    }
}
