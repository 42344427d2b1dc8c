/*
 * Filters the current contacts by the search box text on a background thread, then hands the
 * matches to the contact adapter on the UI thread. An empty keyword passes allContacts through
 * unchanged. Otherwise each contact is matched by name, then short pinyin, then full pinyin, then
 * number, and gets a weight for sorting. When done, it also shows or hides the index bar and runs
 * one more search when maxCount calls for it.
 */
package com.brarodex.jttxl.activity.meeting;

import android.os.AsyncTask;
import android.view.View;

import com.brarodex.app.jttxl.common.WeightComparator;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

class MemberSearchTask extends AsyncTask {

    final SelectGroupMeetActivity activity;

    /**
     * Starts as a new list for each task. An empty keyword replaces it with the allContacts list
     * itself.
     */
    ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
    /**
     * Stays null when the keyword is empty. Otherwise it holds one weight per entry of results, at
     * the same index, because both lists are appended together.
     */
    ArrayList<String> weights;

    /** The search text, read on the UI thread before the search starts. */
    private String searchText;

    MemberSearchTask(SelectGroupMeetActivity activity) {
        super();

        this.activity = activity;
    }

    // 在线程中加载数据
    protected String filterMembers(String... params) {
        int weight = 0;
        Iterator<HashMap<String, String>> it = null;
        // 过滤成员
        String keyword = CommonUtils.trimOrEmpty(searchText).toLowerCase();
        if (keyword.length() == 0) {
            results = activity.allContacts;
        } else {
            weights = new ArrayList<String>();
            it = activity.allContacts.iterator();
            while (it.hasNext()) {
                HashMap<String, String> contact = it.next();
                // 按人名查找
                weight = CommonUtils.trimOrEmpty(contact.get("card_name")).toLowerCase().indexOf(keyword);
                // Later tiers are tried only when earlier ones miss, so each contact is added at
                // most once. The tier adds 0, 100, 200 or 300 to the match index. For example,
                // keyword 'li' missing from the name and short pinyin but found at index 5 of full
                // pinyin 'zhangli' gives weight 205.
                if (weight > -1) {
                    // The weight is written into the shared contact map on the UI thread, in
                    // onFilterFinished, so it stays there after the search.
                    weights.add(String.valueOf(weight));
                    results.add(contact);
                } else {
                    // 按简拼查找
                    weight = CommonUtils.trimOrEmpty(contact.get("py_j")).toLowerCase().indexOf(keyword);
                    if (weight > -1) {
                        weight += 100;
                        weights.add(String.valueOf(weight));
                        results.add(contact);
                    } else {
                        // 按全拼拼音查找
                        weight = CommonUtils.trimOrEmpty(contact.get("py_q")).toLowerCase().indexOf(keyword);
                        if (weight > -1) {
                            weight += 200;
                            weights.add(String.valueOf(weight));
                            results.add(contact);
                        } else {
                            // 按号码查找
                            weight = new StringBuilder(CommonUtils.trimOrEmpty(contact.get("mobile")))
                                .append("   ").append(CommonUtils.trimOrEmpty(contact.get("short_code"))).toString()
                                .toLowerCase().indexOf(keyword);
                            if (weight > -1) {
                                weight += 300;
                                weights.add(String.valueOf(weight));
                                results.add(contact);
                            }
                        }
                    }
                }
            }
        }

        return keyword;
    }

    // 数据加载完毕之后调用
    protected void onFilterFinished(String result) {
        // Weights are written and sorted with WeightComparator only after a keyword search. An
        // empty search keeps the order in which contacts were loaded.
        if (weights != null) {
            for (int i = 0; i < results.size(); i++) {
                results.get(i).put("weight", weights.get(i));
            }
            if (results.size() > 0) {
                Collections.sort(results, new WeightComparator());
            }
        }
        activity.contactAdapter.setFilterText(result);
        activity.contactRecords = results;
        activity.contactAdapter.notifyDataSetChanged();

        // 无搜索词且未选分组时显示索引栏
        if ("".equals(result) && "".equals(activity.currentGroupId)) {
            activity.sectionIndexEnabled = true;
            activity.indexBarContainer.setVisibility(View.VISIBLE);
        } else {
            activity.sectionIndexEnabled = false;
            activity.indexBarContainer.setVisibility(View.GONE);
        }

        // A maxCount above 1 starts one follow-up search, which reads the search box again in its
        // onPreExecute. Otherwise the counter returns to 0.
        if (activity.maxCount > 1) {
            activity.maxCount = 1;
            MemberSearchTask task = new MemberSearchTask(activity);
            task.execute(new String[]{""});
        } else {
            activity.maxCount = 0;
        }

        // The hint counts the adapter's rows after the new records are set.
        if (activity.currentGroup != null) {
            activity.searchEditText.setHint(activity.currentGroup.name + " - " + activity.contactAdapter.getCount() + " 个成员");
        }

        super.onPostExecute(result);
    }

    protected void onUpdateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    protected Object doInBackground(Object... params) {
        return filterMembers((String[])params);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(Object result) {
        onFilterFinished((String)result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        searchText = activity.searchEditText.getText().toString();
    }

    protected void onProgressUpdate(Object... values) {
        onUpdateProgress((Integer[]) values);
    }

}
