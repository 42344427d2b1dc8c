/*
 * Builds the group tree's root list on a background thread. When done, it posts message 8 to
 * reloadHandler so the visible group list is rebuilt on the UI thread. The raw AsyncTask callbacks
 * only cast their arguments and forward them to the typed methods.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.common.EntCardCache;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupListTask extends AsyncTask {

    final SelectGroupMeetActivity activity;

    public GroupListTask(SelectGroupMeetActivity activity) {
        super();

        this.activity = activity;
    }

    // 在线程中加载数据
    protected String loadGroupList(String... params) {
        // 加载根组
        activity.rootGroups = activity.loadSubGroups("", null);

        // When root groups load, a '全部' node with an empty groupId is put first. Its count is the
        // number of cached enterprise cards, or 0 when the cache returns null.
        if (activity.rootGroups != null) {
            ArrayList<GroupNode2> temp = new ArrayList<GroupNode2>();

            GroupNode2 all = new GroupNode2(activity);
            all.groupId = "";
            all.name = "全部";

            ArrayList<HashMap<String, String>> contacts = EntCardCache.loadEntCards(activity.context);
            if (contacts != null) {
                all.memberCount = contacts.size() + "";
            } else {
                all.memberCount = "0";
            }

            activity.rootGroups.add(0, all);
        }

        return "";
    }

    // 数据加载完毕之后调用
    protected void onListLoaded(String result) {
        // 通知刷新分组列表
        activity.reloadHandler.sendEmptyMessage(8);

        super.onPostExecute(result);
    }

    protected void onUpdateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected Object doInBackground(Object... params) {
        // execute is called with a String[], which becomes the params array itself, so this cast
        // holds.
        return loadGroupList((String[])params);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(Object result) {
        onListLoaded((String)result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onProgressUpdate(Object... values) {
        onUpdateProgress((Integer[]) values);
    }
}
