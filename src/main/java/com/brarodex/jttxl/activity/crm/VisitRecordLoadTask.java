/*
 * Loads the visit records of activity.crmCardId from CrmCardCache. The progress bar is shown from
 * onPreExecute until the result arrives or the task is cancelled. The result is kept in found and
 * handed to the activity afterwards, which then shows either the empty layout or the refreshed
 * list.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import android.view.View;
import com.brarodex.app.jttxl.common.CrmCardCache;

import java.util.ArrayList;
import java.util.HashMap;

class VisitRecordLoadTask extends AsyncTask {
    final VisitRecordActivity activity;
    ArrayList<HashMap<String, String>> found;

    VisitRecordLoadTask(final VisitRecordActivity activity2) {
        super();
        this.activity = activity2;
    }

    protected String loadVisitRecords(final String... params) {
        // Runs on the background thread and only reads the records; the returned string carries
        // no data.
        found = CrmCardCache.loadVisitsByCard(activity.context, activity.crmCardId);
        return "";
    }

    protected void updateVisitList(final String result) {
        // The list the adapter shows changes here, on the UI thread, where it is notified.
        activity.records = found;
        activity.progressBar.setVisibility(View.GONE);
        // A null or empty result shows the empty layout and skips the adapter notification.
        if ((activity.records == null) || (activity.records.size() <= 0)) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.recordAdapter.notifyDataSetChanged();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(final Object... something) {
        return loadVisitRecords((String[]) something);
    }

    @Override
    protected void onCancelled() {
        // Cancelling hides the progress bar, and records keeps its old value.
        activity.progressBar.setVisibility(View.GONE);
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object object) {
        updateVisitList((String) object);
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
