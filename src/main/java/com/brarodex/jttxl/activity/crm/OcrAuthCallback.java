/*
 * Stores the outcome of OCR authorization on the fragment. On result 0, isAuthorized is read from
 * the server, and authMessage is empty when authorized or "验证失败" when not.
 */
package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackAuth;

class OcrAuthCallback implements OcrBackAuth {
  final CrmMainPageFragment fragment;

  OcrAuthCallback(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBack(int result, String msg) {
    if (result == 0) {
      fragment.isAuthorized = fragment.ocrServer.isAuth();
      if (fragment.isAuthorized) {
        fragment.authMessage = "";
      } else {
        fragment.authMessage = "验证失败";
      }
    } else {
      // Any nonzero result keeps the SDK's message and leaves isAuthorized unchanged.
      fragment.authMessage = msg;
    }
  }
}
