package com.brarodex.jttxl.activity.crm;

import android.util.Log;

import cn.calbetor.uploadSdk.OcrBackCards;
import cn.calbetor.uploadSdk.OcrCard;

import java.util.HashMap;

class OcrCardsCallback implements OcrBackCards {
  final CrmMainPageFragment fragment;

  OcrCardsCallback(CrmMainPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBack(int status, String path, OcrCard[] ocrCards) {
    if (status == 0) {
      if (ocrCards.length > 0) {
        boolean recognized = false;
        boolean pending = false;
        for (OcrCard ocrCard : ocrCards) {
          // Each card gets its own scanResult map, which message 1 carries to the handler.
          fragment.scanResult = new HashMap<String, String>();
          String fields = ocrCard.fields;
          Log.e("fields:", "fields" + fields);
          // Only fields "100" counts as a recognized card. Any other card leads to one poll
          // through message 2 after 10,000 ms, unless a card in this round was recognized.
          if ("100".equals(fields)) {
            fragment.scanResult.put("scan_card_id", ocrCard.carduuid); // 识别出来的名片唯一标识
            fragment.scanResult.put("crm_card_chn_name", ocrCard.name); // 中文全称
            fragment.scanResult.put("crm_card_duty", ocrCard.duty); // 职位
            fragment.scanResult.put("crm_card_mobile", ocrCard.mobile1); // 手机
            fragment.scanResult.put("crm_card_mobile2", ocrCard.mobile2); // 手机2
            fragment.scanResult.put("crm_card_email", ocrCard.email); // email
            fragment.scanResult.put("crm_card_workPhone", ocrCard.tel1); // 办公电话
            fragment.scanResult.put("crm_card_workPhone2", ocrCard.tel2); // 办公电话
            fragment.scanResult.put("crm_card_com_fax", ocrCard.fax); // 传真
            fragment.scanResult.put("crm_card_company", ocrCard.cname); // 公司
            fragment.scanResult.put("crm_card_com_addr", ocrCard.address); // 地址
            fragment.scanResult.put("crm_card_com_web", ocrCard.website); // 网址
            fragment.scanResult.put("crm_card_headImage", ocrCard.logo); // 头像
            fragment.scanResult.put("audit", ocrCard.audit + ""); // 是否经过人工审核
            Log.e("扫描成功名片", ":" + ocrCard.name);
            fragment.scanStateHandler.obtainMessage(1, fragment.scanResult).sendToTarget();
            recognized = true;
          } else {
            pending = true;
          }
        }
        if (pending && !recognized) {
          fragment.scanStateHandler.sendEmptyMessageDelayed(2, 10000);
        }
      } else {
        // No cards yet: poll again after 10,000 ms.
        fragment.scanStateHandler.sendEmptyMessageDelayed(2, 10000);
      }
    }
  }
}
