package com.brarodex.jttxl.activity.crm;

import android.widget.Toast;

import cn.calbetor.uploadSdk.OcrBackCards;
import cn.calbetor.uploadSdk.OcrCard;

/*====================================================
 * 扫描获取名片结果的回调事件类
 * =====================================================*/
class CardScanResultCallback implements OcrBackCards {
		
		final CardHolderFragment fragment;

		CardScanResultCallback(CardHolderFragment fragment) {
			this.fragment = fragment;
		}

		//回调函数
		@Override
		public void onBack(int result, String msg, OcrCard[] backCards) {

			if (result == 0) {// 成功时为0

				if (backCards.length > 0) {
					fragment.pendingCount = 0;
					fragment.currentGroupId = "";
					for (OcrCard card : backCards) {

						// A card is counted only when its fields equal "100" and its uuid differs
						// from the last counted one, so a repeated uuid in a row counts once.
						// Saving happens only when the count reaches backCards.length; then the batch
						// starts anew, so the saved cards are neither counted nor fetched again.
						if ("100".equals(card.fields) && !fragment.currentGroupId.equals(card.carduuid)) {
							fragment.pendingCount += 1;//完成数+1
							fragment.currentGroupId = card.carduuid;//记录当前名片
							
							if (fragment.pendingCount == backCards.length) {
								fragment.saveScannedCards(backCards);
								fragment.currentGroupId = "";
								fragment.pendingCount = 0;
								fragment.pendingCards.clear();
								CardHolderFragment.emptyStrings = new String[0];
							}

						} else {
							// Any message 8 already queued is dropped first, so one result
							// schedules a single poll 10 s later.
							fragment.uiHandler.removeMessages(CardHolderHandler.MSG_SORT_DATA);
							fragment.uiHandler.sendEmptyMessageDelayed(CardHolderHandler.MSG_SORT_DATA, 10000);
						}

					}
				} else {
					// An empty result also retries after 10000 ms.
					fragment.uiHandler.sendEmptyMessageDelayed(CardHolderHandler.MSG_SORT_DATA, 10000);
				}

			} else {
				Toast.makeText(fragment.activity, "名片扫描失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}

		}
	}
