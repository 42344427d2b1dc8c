/*
 * Moves data through the fragment's fields in three phases. onPreExecute replaces searchList and
 * shows the loading view when hasMore is set. loadData calls loadAllFeedbacks on a background
 * thread with lastId, nextId and the load type, then parses the reply. handleResult, on the UI
 * thread, applies the result to cachedList, the list view and the adapter.
 */
package com.brarodex.jttxl.activity.more;

import android.os.AsyncTask;
import android.util.Log;

import android.view.View;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Fetches one page of all feedback off the main thread and merges it into cachedList, which
 * FaqFragmentByAllAdapter shows. Load type "1" replaces the list and "2" appends to it.
 */
class FaqAllLoadTask extends AsyncTask {
    String loadType = "";
    final FaqFragmentByAll fragment;

    FaqAllLoadTask(FaqFragmentByAll faqFragmentByAll) {
        this.fragment = faqFragmentByAll;
    }

    protected String loadData(String... strArr) {
        String str = "";
        this.loadType = strArr[0];
        // Element 0 of the reply is empty on success; otherwise it becomes the task's result
        // string for handleResult. Element 1 is parsed only on success.
        String[] loadAllFeedbacks = RemoteDataUpdate.getInstance().loadAllFeedbacks(this.fragment.context, this.fragment.lastId, this.loadType, this.fragment.nextId, "0");
        if ("".equals(loadAllFeedbacks[0])) {
            this.fragment.tempList = RemoteDataUpdate.getInstance().parseFeedbackList(loadAllFeedbacks[1]);
            // dataList and tempList now refer to one list, so clearing dataList in handleResult
            // also empties tempList.
            this.fragment.dataList = this.fragment.tempList;
            ArrayList arrayList = new ArrayList();
            Iterator it = this.fragment.searchList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                arrayList.add(Integer.valueOf(Integer.parseInt(CommonUtils.nullToEmpty((String) ((HashMap) it.next()).get("feedback_id")))));
            }
        } else {
            str = loadAllFeedbacks[0];
        }
        return str;
    }

    protected void handleResult(String str) {
        try {
            // The account-disabled code returns here, which skips the hasMore reset and the
            // loading-view hide at the end.
            if ("___errorCode:99".equals(str)) {
                LocalDataInitializer.showAccountDisabled(this.fragment.activity);
                return;
            } else if (str.length() > 0) {
                // Only "-1" reaches the list view; any other error text leaves the list and the
                // view as they were.
                if ("-1".equals(str)) {
                    this.fragment.listView.a(0);
                }
            } else {
                if ("1".equals(this.loadType)) {
                    // Type "1" replaces: with 10 cached rows and 5 fetched, cachedList ends with
                    // those 5. The rows are copied before dataList is cleared; with the two steps
                    // reversed, nothing would be copied.
                    this.fragment.cachedList.clear();
                    if (this.fragment.dataList != null && this.fragment.dataList.size() > 0) {
                        this.fragment.cachedList.addAll(this.fragment.dataList);
                        this.fragment.dataList.clear();
                    }
                    this.fragment.listView.a();
                } else if (this.fragment.dataList != null && this.fragment.dataList.size() > 0) {
                    this.fragment.cachedList.addAll(this.fragment.dataList);
                    this.fragment.dataList.clear();
                    this.fragment.listView.a(1);
                } else {
                    this.fragment.listView.a(0);
                }
                this.fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e(this.fragment.tag, "LoadAllDataTask", e);
        }
        // Reset after every finished load except the account-disabled case, so the next task shows
        // the loading view only if the caller sets hasMore again.
        this.fragment.hasMore = false;
        this.fragment.mainFragment.loadingView.setVisibility(View.GONE);
        super.onPostExecute(str);
    }

    @Override
    protected Object doInBackground(Object... objArr) {
        return loadData((String[]) objArr);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task gets no onPostExecute, so the loading view is hidden here instead.
        this.fragment.mainFragment.loadingView.setVisibility(View.GONE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        this.fragment.searchList = new ArrayList();
        if (this.fragment.hasMore) {
            this.fragment.mainFragment.loadingView.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }
}
