/*
 * Runs FindFragment.doSearch off the UI thread and shows its results. It turns the progress bar on
 * before the search and off when it finishes or is cancelled. When the search finishes it swaps in
 * the new list, refreshes the adapter and shows or hides the empty view. It also starts one more
 * task if edits arrived meanwhile. The string parameters are never read; the keyword comes from
 * the fragment's field.
 */
package com.brarodex.a.jttxl.activity.find;

import android.os.AsyncTask;
import android.view.View;

/**
 * 后台异步查询
 * 
 */
class SearchTask extends AsyncTask {
	final FindFragment fragment;

	/**
	 * 构造函数
	 */
  SearchTask(FindFragment searchFragment) {
    this.fragment = searchFragment;
  }

  protected String searchInBackground(String[] params) {
    String keyword = this.fragment.keyword;
    this.fragment.doSearch(keyword);
    return keyword;
  }

  protected void showResults(String keyword) {
    // Runs on the UI thread, so the shown list is only replaced here, never while the worker is
    // filling it.
    this.fragment.results = this.fragment.tempResults;
    this.fragment.adapter.setFilter(keyword);
    this.fragment.adapter.notifyDataSetChanged();
    // A count above 1 means edits came in during this run. Typing three characters raises it from
    // 1 to 4; it drops back to 1 and a single new task searches the latest keyword.
    if (this.fragment.pendingSearches > 1) {
      this.fragment.pendingSearches = 1;
      new SearchTask(this.fragment).execute(new String[] { "" });
    } else {
      this.fragment.pendingSearches = 0;
    }
    if ((this.fragment.results == null) || (this.fragment.results.size() == 0)) {
      this.fragment.emptyLayout.setVisibility(View.VISIBLE);
    } else {
      this.fragment.emptyLayout.setVisibility(View.GONE);
    }
    this.fragment.progressBar.setVisibility(View.GONE);
    super.onPostExecute(keyword);
  }

  protected void updateProgress(Integer[] values) {
    super.onProgressUpdate(values);
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return searchInBackground((String[]) params);
  }

  @Override
  protected void onCancelled() {
    this.fragment.progressBar.setVisibility(View.GONE);
    super.onCancelled();
  }

  @Override
  protected void onPostExecute(Object result) {
    showResults((String) result);
  }

  @Override
  protected void onPreExecute() {
    this.fragment.progressBar.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }

  @Override
  protected void onProgressUpdate(Object[] values) {
    updateProgress((Integer[]) values);
  }
}
