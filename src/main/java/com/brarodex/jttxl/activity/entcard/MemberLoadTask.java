/*
 * Loads the member cards of ShowGroupLinkActivity's enterprise, for the selected group subtree or
 * for the whole enterprise, then publishes them. The worker thread fills visibleEnts, and
 * onPostExecute copies that reference into allEnts, which the adapter reads, before rebuilding the
 * section index and bar. The loading bar replaces the enterprise button while a task runs. With
 * GroupLinkHandler, selectedCount collapses requests arriving during a load into a single extra
 * load.
 */
package com.brarodex.jttxl.activity.entcard;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import com.brarodex.app.jttxl.common.OtherEntDao;
import com.brarodex.app.jttxl.common.PinyinComparator;

class MemberLoadTask extends AsyncTask {
    final ShowGroupLinkActivity activity;

    MemberLoadTask(ShowGroupLinkActivity activity) {
        this.activity = activity;
    }

    protected String loadMembers(String... params) {
        // The first parameter is the enterprise id; GroupLinkHandler and this task both pass
        // activity.entId.
        String groupId = params[0];
        // A node with an empty groupId, such as the "全部" entry, takes the whole-enterprise path.
        if(activity.currentNode != null && !"".equals(activity.currentNode.groupId)) {
            ArrayList<String> groupIds = activity.collectGroupIds(activity.currentNode);
            activity.visibleEnts = OtherEntDao.queryCardsInGroups(activity.context, groupIds, groupId);
        } else {
            activity.visibleEnts = OtherEntDao.queryOtherEntCards(activity.context, groupId);
            // Only the whole-enterprise result is sorted here; group results keep the order
            // queryCardsInGroups returns.
            Collections.sort(activity.visibleEnts, new PinyinComparator());
        }
        return "";
    }

    protected void showMembers(String result) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.entButton.setVisibility(View.VISIBLE);
        activity.allEnts = activity.visibleEnts;
        activity.linkAdapter.notifyDataSetChanged();
        activity.searchBox.setText("");
        // Three requests during one load leave selectedCount at 3: one more load starts with the
        // counter at 1, and when that finishes it returns to 0.
        if(activity.selectedCount > 1) {
            activity.selectedCount = 1;
            new MemberLoadTask(activity).execute(new String[]{activity.entId});
        } else {
            activity.selectedCount = 0;
        }
        if(activity.currentNode != null) {
            StringBuilder sb = new StringBuilder().append(activity.currentNode.name).append(" - ");
            int count = activity.linkAdapter.getCount();
            activity.searchBox.setHint(sb.append(count).append(" 个成员").toString());
        } else {
            activity.searchBox.setHint("全部 - " + activity.linkAdapter.getCount() + " 个成员");
        }
        activity.buildSectionIndex();
        activity.buildSectionBar();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadMembers((String[]) params);
    }

    @Override
    protected void onCancelled() {
        activity.loadingBar.setVisibility(View.GONE);
        activity.entButton.setVisibility(View.VISIBLE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showMembers((String) result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.entButton.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
