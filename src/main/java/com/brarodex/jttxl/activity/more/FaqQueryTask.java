/*
 * Searches feedback by the activity's keyword and typeId, then shows the result list or the empty
 * layout. The background query keeps its rows in found, and handleResult installs them on the UI
 * thread. The activity's page field is shared with FaqSearchTextWatcher: 0 means idle, 1 means a
 * query is running, and higher values count the edits made during a run. A run that ends with page
 * above 1 starts one more query.
 */
package com.brarodex.jttxl.activity.more;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import android.view.View;
import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;

import java.util.ArrayList;
import java.util.HashMap;

class FaqQueryTask extends AsyncTask {
    final FaqQueryActivity queryActivity;
    ArrayList<HashMap<String, String>> found;

    FaqQueryTask(FaqQueryActivity faqQueryActivity) {
        this.queryActivity = faqQueryActivity;
    }

    protected String queryData(String... params) {
        String errorMessage = "";
        String keyword = this.queryActivity.keyword;
        // found starts as the resultData list that onPreExecute just cleared, so an empty keyword
        // ends with no rows.
        found = this.queryActivity.resultData;
        // A null or empty keyword skips the request and returns success.
        if (keyword != null && keyword.length() > 0) {
            String[] searchFeedbacks = RemoteDataUpdate.getInstance().searchFeedbacks(this.queryActivity.context, keyword, this.queryActivity.typeId);
            if ("".equals(searchFeedbacks[0])) {
                found = RemoteDataUpdate.getInstance().parseFeedbackList(searchFeedbacks[1]);
            } else {
                errorMessage = searchFeedbacks[0];
            }
        }
        return errorMessage;
    }

    protected void handleResult(String result) {
        try {
            // Account disabled: returns early and leaves the progress bar and the layouts as they
            // were.
            if ("___errorCode:99".equals(result)) {
                LocalDataInitializer.showAccountDisabled(this.queryActivity.activity);
                return;
            } else if (result.length() > 0) {
                // The fixed no-data reply still honors queued edits: if page is above 1, the query
                // reruns once.
                if ("暂时没有数据!".equals(result)) {
                    if (this.queryActivity.page > 1) {
                        this.queryActivity.page = 1;
                        new FaqQueryTask(this.queryActivity).execute(new String[]{""});
                    } else {
                        this.queryActivity.page = 0;
                    }
                } else {
                    // Any other error is shown in a dialog and page goes to 0 without a rerun, so
                    // edits made meanwhile wait for the next change.
                    new AlertDialog.Builder(this.queryActivity.activity).setTitle("").setMessage(result).setPositiveButton("确定", null).show();
                    this.queryActivity.page = 0;
                }
            } else {
                // The list the adapter shows changes here, on the UI thread, where it is notified.
                this.queryActivity.resultData = found;
                this.queryActivity.adapter.setFilter(this.queryActivity.keyword);
                this.queryActivity.adapter.notifyDataSetChanged();
                // Example: typing "a" starts a query with page 1, and two more keys during it
                // raise page to 3. Here page returns to 1 and the query reruns with "abc"; that
                // run ends with page 0.
                if (this.queryActivity.page > 1) {
                    this.queryActivity.page = 1;
                    new FaqQueryTask(this.queryActivity).execute(new String[]{""});
                } else {
                    this.queryActivity.page = 0;
                }
            }
        } catch (Exception e) {
            Log.e(this.queryActivity.TAG, "QueryDataTask", e);
        }
        // Runs after every completed query except the account-disabled case; a null or empty
        // resultData shows the empty layout.
        if (this.queryActivity.resultData == null || this.queryActivity.resultData.size() == 0) {
            this.queryActivity.resultLayout.setVisibility(View.GONE);
            this.queryActivity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.queryActivity.resultLayout.setVisibility(View.VISIBLE);
            this.queryActivity.emptyLayout.setVisibility(View.GONE);
        }
        this.queryActivity.progressBar.setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryData((String[]) params);
    }

    @Override
    protected void onCancelled() {
        this.queryActivity.progressBar.setVisibility(View.GONE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        this.queryActivity.allData = new ArrayList();
        this.queryActivity.allData.clear();
        this.queryActivity.historyData.clear();
        this.queryActivity.resultData.clear();
        this.queryActivity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Integer[]) values);
    }
}
