package com.brarodex.jttxl.activity.crm;

import cn.calbetor.uploadSdk.OcrBackCards;
import cn.calbetor.uploadSdk.OcrCard;

class ScanCardBackCardsCallback implements OcrBackCards
{
	final ScanCardMainActivity activity;

	ScanCardBackCardsCallback(ScanCardMainActivity activity)
	{
		this.activity = activity;
	}

	public void onBack(int code, String result, OcrCard[] cards) 
	{

		if(code==0){//结果正常返回
			activity.count = 0;
			int size = cards.length;
			if(size>0){
				for(OcrCard o : cards){
					String state = o.fields;
					// Only state "100" with a uuid different from the last one counts. When count
					// reaches the batch size, results are delivered, lastScanId is cleared so the
					// next batch is not filtered, and the delivered uuids are no longer polled.
					if("100".equals(state) && !activity.lastScanId.equals(o.carduuid)){//过滤重复扫描
						activity.count++;
						activity.lastScanId = o.carduuid;
						if(activity.count==cards.length){
							activity.onCardsRecognized(cards);
							activity.lastScanId = "";
							activity.uploadList.clear();
							ScanCardMainActivity.uuidArray = new String[0];
						}
					} else {
						// Otherwise poll again through message 5 after 10 s.
						activity.handler.removeMessages(5);
						activity.handler.sendEmptyMessageDelayed(5,10000);
					}
				}
			} else {
				activity.handler.sendEmptyMessageDelayed(5,10000);
			}
		} else {
			activity.handler.sendEmptyMessageDelayed(5,10000);
		}

	}
}
