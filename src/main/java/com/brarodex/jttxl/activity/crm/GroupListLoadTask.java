/*
 * Reloads the group list in the background via activity.loadGroups, treating null as an empty
 * list. It puts an all-cards entry (全部) with the empty groupId at index 0. It then posts message 2
 * to refresh the adapter and message 4 so CardHolderLoadTask recounts every group.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import java.util.ArrayList;

public class GroupListLoadTask extends AsyncTask {
    final CardHolderActivity activity;

    public GroupListLoadTask(final CardHolderActivity activity2) {
        super();
        this.activity = activity2;
    }

    protected String loadGroups(final String... params) {
        activity.groups = activity.loadGroups();
        if (activity.groups == null) {
            activity.groups = new ArrayList<GroupItem2>();
        }

        new ArrayList<GroupItem2>();
        GroupItem2 allItem = new GroupItem2(activity);
        allItem.groupId = "";
        allItem.groupName = "全部";
        // This count comes from the cardList already held and stands only until message 4 recounts
        // it.
        if (activity.cardList != null) {
            allItem.cardCount = "" + activity.cardList.size();
        } else {
            allItem.cardCount = "0";
        }

        // Inserting at index 0 keeps the all-cards entry first.
        activity.groups.add(0, allItem);
        return "";
    }

    protected void onGroupsLoaded(final String result) {
        activity.handler.sendEmptyMessage(2);
        activity.handler.sendEmptyMessage(4);
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(final Object... something) {
        return loadGroups((String[]) something);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object object) {
        onGroupsLoaded((String) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
