/*
 * Loads the contact list for the new-message screen off the UI thread and then hands it to the
 * recipient adapter. loadContacts runs in doInBackground. In onPostExecute the adapter receives
 * activity.allContacts and is refreshed. The progress dialog is cancelled on completion or
 * cancellation, and onPreExecute only sets its message without showing it.
 */
package com.brarodex.jttxl.activity.sms;

import android.os.AsyncTask;

class LoadDataTask extends AsyncTask<String, Integer, String> {

    final NewMessageActivity activity;

    LoadDataTask(NewMessageActivity activity) {
        this.activity = activity;
    }

    protected String loadInBackground(String[] params) {
        this.activity.loadContacts();
        return "";
    }

    protected void handleLoadResult(String result) {
        this.activity.recipientAdapter.setData(activity.allContacts);
        this.activity.recipientAdapter.notifyDataSetChanged();
        this.activity.progressDialog.cancel();
        super.onPostExecute(result);
    }

    protected void onProgress(Integer[] values) {
    }

    protected String doInBackground(String... params) {
        return loadInBackground(params);
    }

    protected void onCancelled() {
        this.activity.progressDialog.cancel();
        super.onCancelled();
    }

    protected void onPostExecute(String result) {
        handleLoadResult(result);
    }

    protected void onPreExecute() {
        this.activity.progressDialog.setMessage("正在加载数据，请稍候...");
        super.onPreExecute();
    }

    protected void onProgressUpdate(Integer... values) {
        onProgress(values);
    }
}
