/*
 * Loads the favorite cards off the main thread. onPreExecute sets the fragment's loading flag,
 * doInBackground runs loadCards, and onPostExecute shows the add slot and clears the flag again.
 */
package com.brarodex.jttxl.activity.dial;

import android.os.AsyncTask;

class FavoriteLoadTask extends AsyncTask<String, Integer, String>{
    final FavoriteCardFragment fragment;
    FavoriteLoadTask(FavoriteCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    protected String loadInBackground(String... params){
        fragment.loadCards();
        return "";
    }

    protected void updateProgress(Integer... values) {}

    protected void showResult(String result){
        fragment.showAddSlot();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so in that case this
        // reset never runs.
        fragment.loading = false;
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        // The returned string is always empty and serves only to reach onPostExecute.
        return loadInBackground(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
