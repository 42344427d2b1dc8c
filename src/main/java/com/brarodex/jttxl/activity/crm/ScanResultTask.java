/*
 * Requests card data for the shared tab titles on a background thread. The result is always an
 * empty string, and nothing is shown afterwards.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

public class ScanResultTask extends AsyncTask<String, Integer, String> {
  final CrmMainPageFragment fragment;

  public ScanResultTask(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  protected String sendScanResult(String... params) {
    // tabTitles is a static field; the upload callback sets it for fileType 1 just before posting
    // message 2.
    fragment.requestCardData(CrmMainPageFragment.tabTitles);
    return "";
  }

  @Override
  protected void onPostExecute(String result) {
    showSendResult(result);
  }

  protected void showSendResult(String msg) {
    super.onPostExecute(msg);
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected String doInBackground(String... params) {
    return sendScanResult(params);
  }
}
