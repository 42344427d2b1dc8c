/*
 * Submits one recognized card's field map to the server in the background, then reacts on the UI
 * thread. Handler message 1 starts it with the map that the OCR cards callback built. An empty
 * status opens ScanCardMainActivity, "___errorCode:99" shows the account-disabled dialog, and any
 * other text is shown in a dialog.
 */
package com.brarodex.jttxl.activity.crm;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.brarodex.app.jttxl.common.LocalDataInitializer;
import com.brarodex.app.jttxl.common.RemoteDataUpdate;
import com.brarodex.app.jttxl.widget.MessageDialog;

import java.util.HashMap;

public class UpdateScanCardTask2 extends AsyncTask<HashMap<String, String>, Integer, String> {
  final CrmMainPageFragment fragment;

  public UpdateScanCardTask2(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  protected String updateScanCard(HashMap<String, String>... params) {
    String statusCode = "";
    HashMap<String, String> scanCardInfo = params[0];
    // A null or empty map skips the request and returns a local error text, which showUpdateResult
    // then displays as a message.
    if (scanCardInfo != null && scanCardInfo.size() > 0) {
      statusCode =
          RemoteDataUpdate.getInstance().updateScanCard(fragment.appContext, scanCardInfo, "A");
    } else {
      statusCode = "获取扫描名片信息失败！";
    }

    return statusCode;
  }

  @Override
  protected void onPostExecute(String result) {
    showUpdateResult(result);
  }

  protected void showUpdateResult(String msg) {
    try {
      if ("___errorCode:99".equals(msg)) {
        LocalDataInitializer.showAccountDisabledDialog(fragment.hostActivity);
        return;
      } else {
        // If the server returned null, length() throws; the catch below logs it, and no dialog or
        // screen appears.
        if (msg.length() > 0) {
          MessageDialog.create2(fragment.hostActivity).setTitle("提示").setMessage(msg)
              .setPositiveButton("确定", null).show();
        } else {
          Intent intent = new Intent(fragment.hostActivity, ScanCardMainActivity.class);
          // CLEAR_TOP brings an existing ScanCardMainActivity forward by closing the activities
          // above it.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          fragment.startActivity(intent);
        }
      }

    } catch (Exception e) {
      // A failure while showing the dialog or starting the activity is only logged.
      Log.e("ScanCardMainActivity", "UpdateScanCardDataTask", e);
    }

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
  protected String doInBackground(HashMap<String, String>... params) {
    return updateScanCard(params);
  }
}
