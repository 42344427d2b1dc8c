/*
 * Reloads the folder list on a background thread and puts an all-cards entry with an empty id at
 * the front. It then asks the handler to redraw the folders and recount them.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadGroupListTask extends
		AsyncTask<String, Integer, String> {

    final CardHolderFragment fragment;

	public LoadGroupListTask(final CardHolderFragment fragment) {
        this.fragment = fragment;
    }

    protected String loadGroups(String... params) {
        fragment.groups = fragment.loadGroups();

        // A null result from loadGroups becomes an empty list, so the all-cards entry can still be
        // added.
        if (fragment.groups == null) {
            fragment.groups = new ArrayList<CardGroup>();
		}

        ArrayList<HashMap<String, String>> ha = new ArrayList<HashMap<String, String>>();
        CardGroup entrySum = new CardGroup(fragment);
        entrySum.id = "";
        entrySum.name = "全部";

        // This count is provisional and taken from the last cardList. The MSG_GROUP_COUNT_CHANGED
        // sent afterwards starts LoadGroupCountTask, which replaces it with a fresh count.
        if (fragment.cardList != null) {
            entrySum.count = (fragment.cardList.size()) + "";
		}
        else {
            entrySum.count = "0";
		}

		// 全部图槽放至最顶层
        fragment.groups.add(0, entrySum);

		return "";
	}

	protected void finishLoadGroups(String aResult) {
        fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_DATA_CHANGED);
        fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_GROUP_COUNT_CHANGED);
		super.onPostExecute(aResult);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadGroups(params);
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
}
