/*
 * Loads the members of the current group on a background thread while a loading dialog shows. It
 * then puts them in the contact list on the UI thread and rebuilds the section letters and index.
 * The group id decides which source is used, and lastPosition folds requests made during a load
 * into a single extra load.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.widget.Toast;

import com.brarodex.app.jttxl.common.EntCardCache;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.PinyinComparator;

import java.util.Collections;
import java.util.HashMap;

class SelectGroupMembersTask extends AsyncTask {

    final SelectGroupMeetActivity activity;

    SelectGroupMembersTask(SelectGroupMeetActivity activity) {
        super();

        this.activity = activity;
    }

    // 在线程中加载数据
    protected String loadMembers(String... params) {

        // No group, or the '全部' node's empty id, loads every cached enterprise card. Id '-1' loads
        // the unregistered users of entId. Both are sorted by pinyin and keep the section index.
        // Any other id loads the cards for the ids collectGroupIds gives, unsorted and without the
        // index.
        if (activity.currentGroup == null || "".equals(activity.currentGroup.groupId)) {
            activity.allContacts = EntCardCache.loadEntCards(activity.context);

            Collections.sort(activity.allContacts, new PinyinComparator());

            activity.sectionIndexEnabled = true;
        } else if (activity.currentGroup != null && "-1".equals(activity.currentGroup.groupId)) {
            activity.allContacts = EntCardCache.loadUnregisteredUsers(activity.context, activity.entId);

            Collections.sort(activity.allContacts, new PinyinComparator());

            activity.sectionIndexEnabled = true;
        } else {
            activity.allContacts = EntCardCache.loadCardsInGroups(activity.context, activity.collectGroupIds(activity.currentGroup));

            activity.sectionIndexEnabled = false;
        }

        // 清除已选成员的选中标记
        for (HashMap<String, String> card : activity.selectedContacts) {
            card.remove("cBox");
        }

        return "";
    }

    // 数据加载完毕之后调用
    protected void onLoadFinished(String result) {
        activity.loadingDialog.cancel();

        // This result shows the account-disabled dialog and leaves the records, lastPosition and
        // section index untouched.
        if ("___errorCode:99".equals(result)) {
            LocalDataInitializer.showAccountDisabledDialog(activity);
        } else {
            activity.contactRecords = activity.allContacts;
            activity.contactAdapter.notifyDataSetChanged();
            activity.searchEditText.setText("");
            activity.searchEditText.setText("");

            // For example, two clicks during a load raise lastPosition to 3. One more load then
            // runs with the count reset to 1, and the end of that load drops it to 0.
            if (activity.lastPosition > 1) {
                activity.lastPosition = 1;
                SelectGroupMembersTask task = new SelectGroupMembersTask(activity);
                task.execute(new String[]{""});
            } else {
                activity.lastPosition = 0;
            }

            if (activity.currentGroup != null) {
                activity.searchEditText.setHint(activity.currentGroup.name + " - " + activity.contactAdapter.getCount() + " 个成员");
            }

            if (activity.contactRecords == null || activity.contactRecords.size() == 0) {
                Toast.makeText(activity.context, "该组下暂时没有联系人!", Toast.LENGTH_SHORT).show();
            }

            activity.buildSectionLetters();
            activity.buildSectionIndex();

            super.onPostExecute(result);
        }
    }

    protected void onUpdateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected Object doInBackground(Object... params) {
        return loadMembers((String[])params);
    }

    protected void onCancelled() {
        // The dialog is also dismissed on cancel, so it does not stay on screen.
        activity.loadingDialog.cancel();

        super.onCancelled();
    }

    protected void onPostExecute(Object result) {
        onLoadFinished((String)result);
    }

    protected void onPreExecute() {
        // 准备加载数据
        activity.loadingDialog.show();
        activity.loadingDialog.setMessage("正在加载数据，请稍候...");

        super.onPreExecute();
    }

    protected void onProgressUpdate(Object... values) {
        onUpdateProgress((Integer[]) values);
    }
}
