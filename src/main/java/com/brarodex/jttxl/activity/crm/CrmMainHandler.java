package com.brarodex.jttxl.activity.crm;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Message 1 submits the scanResult map it carries, 2 requests card data, and 3 binds the upload
 * listener. Any other code is ignored.
 */
class CrmMainHandler extends Handler {
  final CrmMainPageFragment fragment;

  CrmMainHandler(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        new UpdateScanCardTask2(fragment).execute((HashMap<String, String>) msg.obj);
        break;
      case 2:
        new ScanResultTask(fragment).execute();
        break;
      case 3:
        fragment.bindUploadListener();
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
