/*
 * Builds the group list off the UI thread. It takes the child groups from the fragment's
 * loadChildGroups with an empty parent id (or an empty list when that gives null) and puts in
 * front of them an "all" group whose code is the number of enterprise cards. When done, it posts
 * message 8 so that GroupTxlHandler flattens allGroups into visibleGroups and refreshes the group
 * list on the UI thread.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.EntCardCache;

import java.util.ArrayList;

/** Loads enterprise group tree and card counts used by the group directory fragment. */
public class LoadGroupsTask extends AsyncTask {

    private final GroupTxlFragment fragment;

    public LoadGroupsTask(GroupTxlFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadGroups(String... params) {
        fragment.allGroups = fragment.loadChildGroups("", null);
        if (fragment.allGroups == null) {
            fragment.allGroups = new ArrayList();
        }
        ArrayList cards = new ArrayList();
        GroupItem group = new GroupItem(fragment);
        // RefreshCardsTask treats an empty zuId as a request to load every enterprise card.
        group.zuId = "";
        group.name = "全部";
        cards = EntCardCache.loadEntCards(fragment.context);
        if (cards!=null){
            // The count is kept as text because GroupListAdapter shows code in parentheses beside
            // the name; a null card list shows 0.
            group.code=""+cards.size();
        } else {
            group.code="0";
        }
        fragment.allGroups.add(0, group);

        return "";
    }

    protected void onGroupsLoaded(String result) {
        fragment.handler.sendEmptyMessage(8);
        super.onPostExecute(result);
    }

    protected void onGroupsProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params){
       return loadGroups((String[])params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        String groups = (String)result;
        onGroupsLoaded(groups);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onGroupsProgress((Integer[])values);
    }

}
