/*
 * Loads the contacts for the activity's selected group off the main thread and publishes them as
 * the list's data. The background step picks a source by group key, group type and operation, then
 * records in pinyinSorted whether the result is in pinyin order. The UI step swaps loadedList into
 * displayList, updates the hint, empty view and selection state, and runs one more load if
 * requests were queued meanwhile. Requests are merged through the activity's pendingContactLoads
 * counter, which SelectHandler raises.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.OtherEntDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class LoadContactsTask extends AsyncTask {
    final SelectByGroupTxlActivity activity;

    public LoadContactsTask(SelectByGroupTxlActivity activity) {
        this.activity = activity;
    }

    protected String loadContacts(String... params) {
        // An empty key means the "全部" entry added by LoadGroupsTask2; a null selected group is
        // handled the same way.
        if (activity.selectedGroup != null
                && !"".equals(activity.selectedGroup.key)) {
            if (activity.selectedGroup != null
                    && "-1".equals(activity.selectedGroup.key)) {
                activity.loadedList = EntCardCache.loadUnregisteredUsers(
                        activity.context, activity.entId);
                Collections.sort(activity.loadedList,
                        new PinyinComparator(activity));
                activity.pinyinSorted = true;
            } else {
                // groupType "G" uses the loader that includes users and "LG" uses OtherEntDao with
                // groupKey; any other type uses the plain group loader. None of these results are
                // sorted, so pinyinSorted is false.
                if ("G".equals(activity.groupType)) {
                    activity.loadedList = EntCardCache
                            .loadCardsInGroupsWithUsers(
                                    activity.context,
                                    activity.resolveGroupIds(activity.selectedGroup));
                } else if ("LG".equals(activity.groupType)) {
                    activity.loadedList = OtherEntDao.queryCardsInGroupsDeduped(
                            activity.context,
                            activity.resolveGroupIds(activity.selectedGroup),
                            activity.groupKey);
                } else {
                    activity.loadedList = EntCardCache.loadCardsInGroups(
                            activity.context,
                            activity.resolveGroupIds(activity.selectedGroup));
                }
                activity.pinyinSorted = false;
            }
        } else {
            // The invite operation lists only the people who can be invited; every other operation
            // lists all enterprise cards.
            if ("INVITE".equals(activity.operation)) {
                activity.loadedList = activity.buildInviteList();
            } else {
                activity.loadedList = EntCardCache.loadEntCards(activity.context);
            }
            Collections.sort(activity.loadedList, new PinyinComparator(activity));
            activity.pinyinSorted = true;
        }

        // Drops stale "cBox" flags left on shared maps by earlier taps; rows read their check
        // state from selectedCardIds.
        for (Iterator iterator = activity.loadedList.iterator(); iterator.hasNext();) {
            HashMap item = (HashMap) iterator.next();
            item.remove("cBox");
        }
        return "";
    }

    protected void finishLoad(String result) {
        activity.loadingView.setVisibility(View.GONE);
        // loadedList is written on the background thread and published here on the UI thread
        // before the adapter is notified.
        activity.displayList = activity.loadedList;
        activity.contactAdapter.notifyDataSetChanged();
        activity.searchInput.setText("");
        // A count above 1 means more requests came in during this load. They are merged into one
        // more run. For example, if two requests arrive, the count is 3, it is set to 1 and one
        // load starts, and that load's finish then resets the count to 0.
        if (activity.pendingContactLoads > 1) {
            activity.pendingContactLoads = 1;
            new LoadContactsTask(activity).execute(new String[]{""});
        } else {
            activity.pendingContactLoads = 0;
        }

        if (activity.selectedGroup != null) {
            // Shows the group name and the loaded row count.
            activity.searchInput.setHint(activity.selectedGroup.name + " - "
                    + activity.contactAdapter.getCount() + " 个成员");
        }

        if (activity.displayList == null || activity.displayList.size() == 0) {
            // The empty view is shown only for the all-contacts list; an empty group shows just
            // the list.
            if (activity.selectedGroup == null
                    || "".equals(activity.selectedGroup.key)) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }

        // Runs after displayList is replaced so that the selection and group views see the new
        // rows.
        activity.refreshSelectionState();
        activity.refreshGroupView();
        super.onPostExecute(result);
    }

    protected void onProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadContacts((String[]) params);
    }

    @Override
    protected void onCancelled() {
        // Hides the spinner; pendingContactLoads is not changed here.
        activity.loadingView.setVisibility(View.GONE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoad((String) result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        onProgress((Integer[]) values);
    }
}
