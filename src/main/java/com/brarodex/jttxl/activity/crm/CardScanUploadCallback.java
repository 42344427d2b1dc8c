/*
 * Reacts to upload events according to fun. For 1 it shows a placeholder card named "识别中..." for
 * the new uid through MSG_SCAN_UPDATECARD, adds the uid to pendingCards and mirrors that list into
 * the static emptyStrings. For 2 it throttles uploads with the static scanCount.
 */
package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackUpload;

import java.util.HashMap;

/**
 * 上传图片事件的回调
 */
class CardScanUploadCallback implements OcrBackUpload {

		final CardHolderFragment fragment;

		CardScanUploadCallback(CardHolderFragment fragment) {
			this.fragment = fragment;
		}
		
		
		

		@SuppressWarnings("unchecked")
		@Override
		public void onBack(int result, String message, String uid, int fun) {

			switch (fun) {
			case 1:
				// This single-item value is replaced below by the whole pending list, so only the
				// list survives the call.
				CardHolderFragment.emptyStrings = new String[] { uid };
				
				fragment.selectedItem = new HashMap<String, String>();
				fragment.selectedItem.put("op_type", "A");
				fragment.selectedItem.put("scan_card_id", uid);
				fragment.selectedItem.put("crm_card_headImage", uid + ".jpg");
				fragment.selectedItem.put("crm_card_chn_name", "识别中...");
				fragment.uiHandler.sendEmptyMessage(CardHolderHandler.MSG_SCAN_UPDATECARD);

				fragment.pendingCards.add(uid);
				CardHolderFragment.emptyStrings=(String[]) fragment.pendingCards.toArray(new String[fragment.pendingCards.size()]);
		
				break;
			case 2:
				// 扫描上传计数
				if (CardHolderFragment.scanCount <= 5) {
					CardHolderFragment.scanCount += 1;
					fragment.ocrServer.uploadImage(uid);
				} else {
					CardHolderFragment.scanCount = 0;
					CardHolderFragment.uploadQueue.add(uid);
				}
				break;
			default:
				break;
			}

		}
	}
