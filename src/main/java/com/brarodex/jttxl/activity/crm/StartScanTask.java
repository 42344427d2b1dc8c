/*
 * Authenticates the user's mobile off the UI thread behind the fragment's scan progress dialog. On
 * the UI thread it then opens the camera or shows a retry message. The progress dialog is
 * cancelled both on completion and on cancellation.
 */
package com.brarodex.jttxl.activity.crm;

import android.os.AsyncTask;

import com.brarodex.app.jttxl.widget.MessageDialog;

public class StartScanTask extends AsyncTask<String, Integer, String> {
  final CrmMainPageFragment fragment;

  public StartScanTask(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  protected String runScan(String... params) {
    // authenticate runs on the background thread; its returned string decides the outcome.
    String authMsg = fragment.authenticate(fragment.mobile);
    return authMsg;
  }

  @Override
  protected void onPostExecute(String result) {
    showScanResult(result);
  }

  protected void showScanResult(String msg) {
    fragment.scanProgressDialog.cancel();
    // Only an empty string counts as success; error text, and null too (equals on the literal
    // gives false), leads to the failure dialog.
    if ("".equals(msg)) {
      fragment.openCamera();
    } else {
      MessageDialog.create2(fragment.hostActivity).setMessage("名片扫描启动失败，请重试!").setNegativeButton("确定", null)
          .show();
    }
    super.onPostExecute(msg);
  }

  @Override
  protected void onCancelled() {
    fragment.scanProgressDialog.cancel();
    super.onCancelled();
  }

  @Override
  protected void onPreExecute() {
    fragment.scanProgressDialog.setTitle("进度");
    fragment.scanProgressDialog.setMessage("名片正在启动中....");
    fragment.scanProgressDialog.show();
    super.onPreExecute();
  }

  @Override
  protected String doInBackground(String... params) {
    return runScan(params);
  }
}
