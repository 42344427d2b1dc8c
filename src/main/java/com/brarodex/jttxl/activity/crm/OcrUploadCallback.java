/*
 * Shows a "scanning" toast for each upload result, then branches on fileType. Any other fileType
 * does nothing more.
 */
package com.brarodex.jttxl.activity.crm;

import android.widget.Toast;

import cn.calbetor.uploadSdk.OcrBackUpload;

class OcrUploadCallback implements OcrBackUpload {
  final CrmMainPageFragment fragment;

  OcrUploadCallback(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBack(int status, String carduuid, String name, int fileType) {
    Toast.makeText(fragment.hostActivity, "名片扫描识别中...", Toast.LENGTH_SHORT).show();
    switch (fileType) {
      // For fileType 1, name becomes the only tab title, and message 2 runs a ScanResultTask that
      // requests card data for those titles.
      case 1:
        CrmMainPageFragment.tabTitles = new String[] {name};
        fragment.scanStateHandler.sendEmptyMessage(2);
        break;
      case 2:
        // For fileType 2, with scanCount starting at 0, arrivals at counts 0 through 5 re-upload
        // name (six retries). The next arrival resets the count and queues name in
        // scanResultNames.
        if (CrmMainPageFragment.scanCount <= 5) {
          CrmMainPageFragment.scanCount++;
          fragment.ocrServer.uploadImage(name);
        } else {
          CrmMainPageFragment.scanCount = 0;
          CrmMainPageFragment.scanResultNames.add(name);
        }
        break;
      default:
        break;
    }
  }
}
