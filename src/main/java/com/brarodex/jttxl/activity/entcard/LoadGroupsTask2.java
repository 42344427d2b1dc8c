/*
 * Builds the group list off the main thread and puts an "全部" entry at its head. The entry's count
 * comes from the same source that LoadContactsTask uses for the all-contacts list. Back on the UI
 * thread it sends message 8, and SelectHandler then flattens groupItems into groupDisplayList and
 * refreshes the group adapter.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.EntCardCache;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadGroupsTask2 extends AsyncTask {
    final SelectByGroupTxlActivity activity;

    public LoadGroupsTask2(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    protected String loadGroupList(String... params) {
        // A null result leaves groupItems null and skips the all entry, so the handler later
        // flattens null.
        activity.groupItems = activity.buildGroupItems("", null);
        if (activity.groupItems != null) {
            ArrayList<HashMap<String, String>> cards = new ArrayList<HashMap<String, String>>();
            GroupItem2 allItem = new GroupItem2(activity);
            // The empty key is what LoadContactsTask treats as the all-contacts selection.
            allItem.key = "";
            allItem.name = "全部";
            if ("INVITE".equals(activity.operation)) {
                cards = activity.buildInviteList();
            } else {
                cards = EntCardCache.loadEntCards(activity.context);
            }
            if (cards != null) {
                // The count is stored as text, with "0" when the source returns null.
                allItem.count = cards.size() + "";
            } else {
                allItem.count = "0";
            }
            activity.groupItems.add(0, allItem);
        }
        return "";
    }

    protected void finishLoadGroups(String result) {
        // Message 8 reaches the case in SelectHandler that flattens the groups and notifies the
        // adapter.
        activity.uiHandler.sendEmptyMessage(8);
        super.onPostExecute(result);
    }

    protected void onProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadGroupList((String[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoadGroups((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onProgress((Integer[]) values);
    }
}
